/*
 * Picks one design provider when it is built, based on the build's DesignVersion and the showGui
 * flag, and hands it out through three getters. For NO_NET_CLIENTS and SIMPLE_DESIGN_1 it creates
 * either a GUI variant or a no-GUI variant. For NET_CLIENTS, only the GUI case assigns a provider.
 * The other fields stay null, so callers must use the getter that matches the active design.
 * BuildConfigHelper must be initialised before the constructor runs.
 */
package app.core;

import com.fm.core.BuildConfigHelper;
import com.fm.desktop.common.core.interfaces.INetClientsDesignProvider;
import com.fm.desktop.common.core.interfaces.INoNetClientsDesignProvider;
import com.fm.desktop.common.core.interfaces.ISimpleDesign1Provider;
import com.fm.desktop.net.clients.providers.NetClientsDesignProvider;
import com.fm.desktop.nonet.clients.providers.NoNetClientsDesignProvider;
import com.fm.desktop.nonet.clients.providers.NoNetClientsDesignProviderWhenNoGui;
import com.fm.desktop.simple.design1.providers.SimpleDesign1Provider;
import com.fm.desktop.simple.design1.providers.SimpleDesign1ProviderWhenNoGui;
import com.fm.libcore4all.core.enums.DesignVersion;

public class DesignProvidersHolder {
    private static final String TAG = DesignProvidersHolder.class.getName();

    //Only one client design provider must be created by DesignVersion value!
    protected INetClientsDesignProvider netClientsDesignProvider = null;
    protected INoNetClientsDesignProvider noNetClientsDesignProvider = null;
    protected ISimpleDesign1Provider simpleDesign1Provider = null;

    public DesignProvidersHolder(boolean showGui) {
        // The design version is read once, here. Main builds this holder only after
        // initBuildConfigHelper, so the value comes from that configuration.
        final DesignVersion designVersion = BuildConfigHelper.getInstance().getDesignVersion();
        // A design version other than the three handled below leaves all three fields null, so
        // every getter then returns null.
        if (designVersion == DesignVersion.NO_NET_CLIENTS) {
            if (showGui)
                noNetClientsDesignProvider = new NoNetClientsDesignProvider();
            else
                noNetClientsDesignProvider = new NoNetClientsDesignProviderWhenNoGui();
        } else if (designVersion == DesignVersion.NET_CLIENTS) {
            if (showGui)
                netClientsDesignProvider = new NetClientsDesignProvider();
            else
                new Exception("AAAA");
        } else if (designVersion == DesignVersion.SIMPLE_DESIGN_1) {
            if (showGui)
                simpleDesign1Provider = new SimpleDesign1Provider();
            else
                simpleDesign1Provider = new SimpleDesign1ProviderWhenNoGui();
        }
    }

    public INetClientsDesignProvider getNetClientsDesignProvider() {
        return netClientsDesignProvider;
    }

    public INoNetClientsDesignProvider getNoNetClientsDesignProvider() {
        return noNetClientsDesignProvider;
    }

    public ISimpleDesign1Provider getSimpleDesign1Provider() {
        return simpleDesign1Provider;
    }
}
