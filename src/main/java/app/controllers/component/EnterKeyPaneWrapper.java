/*
 * Wraps whichever enter-key pane variant fits the build's design version and forwards calls to it.
 * createInstance, which must run off the visual thread, goes through the private constructor to
 * init; init first runs the createSettingsForMe hook and then creates at most one of the three
 * panes. Every forwarding method null-checks each of the three fields and calls whichever are set.
 * If the design version matches none of the three branches, no pane is created, every forwarding
 * call does nothing, and getActualPane returns null. startResize does nothing beyond the thread
 * check.
 */
package app.controllers.component;

import com.fm.core.BuildConfigHelper;
import com.fm.core.interfaces.IRepaintMe;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.desktop.net.clients.controllers.component.EnterKeyPane;
import com.fm.desktop.nonet.clients.controllers.component.EnterKeyPane2024;
import com.fm.desktop.simple.design1.component.controllers.component.EnterKeyPane2024Sd1;
import com.fm.lib.app.Provider;
import com.fm.lib.service.VisualUpdaterProvider;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.enums.DesignVersion;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ThreadUtils;

import javafx.scene.layout.AnchorPane;

public class EnterKeyPaneWrapper implements IRepaintMe {

////////////////////////////////////////////////////////////////////////

    private static final String TAG = EnterKeyPaneWrapper.class.getName();

////////////////////////////////////////////////////////////////////////

    public static EnterKeyPaneWrapper createInstance() throws Throwable {
        // Construction is rejected on the visual thread; init repeats the check because it can
        // also be reached by an override.
        ThreadType.checkNoVisualThread();
        return new EnterKeyPaneWrapper();
    }

    private EnterKeyPaneWrapper() throws Throwable {
        init();
    }

    /**
     * The settings hook runs before any pane exists, so anything it prepares is in place when the
     * chosen pane is created.
     */
    protected void init() throws Throwable {
        ThreadType.checkNoVisualThread();
        createSettingsForMe();
        // The design version is read only here, so a later change in the build config does not
        // replace the pane that was already created.
        final DesignVersion designVersion = BuildConfigHelper.getInstance().getDesignVersion();
        // only the pane matching the current design version is created
        if (designVersion == DesignVersion.NO_NET_CLIENTS) {
            enterKeyPane2024 = EnterKeyPane2024.createInstance();
        } else if (designVersion == DesignVersion.NET_CLIENTS) {
            enterKeyPane = EnterKeyPane.createInstance();
        } else if (designVersion == DesignVersion.SIMPLE_DESIGN_1) {
            enterKeyPane2024Sd1 = EnterKeyPane2024Sd1.createInstance();
        }
    } //init(
    /**
     * An empty hook; the class itself adds no settings.
     */
    protected void createSettingsForMe() {
    }

//////////////////////////////////////////////////////////////////////////

    protected EnterKeyPane enterKeyPane = null;
    /**
     * These explicit null initializers run before the constructor body calls init, so they do not
     * undo the pane that init assigns.
     */
    protected EnterKeyPane2024 enterKeyPane2024 = null;
    protected EnterKeyPane2024Sd1 enterKeyPane2024Sd1 = null;

//////////////////////////////////////////////////////////////////////////

    public AnchorPane getActualPane() {
        // Returns the first pane that exists, in the order net, 2024, Sd1, or null when none does.
        AnchorPane enterKeyPaneObj = enterKeyPane;
        if (enterKeyPaneObj==null) {
            enterKeyPaneObj = enterKeyPane2024;

            if (enterKeyPaneObj==null) {
                enterKeyPaneObj = enterKeyPane2024Sd1;
            }
        }
        return enterKeyPaneObj;
    }

//////////////////////////////////////////////////////////////////////////

    public void authorize() throws Throwable {
        // init sets at most one pane, so in practice one authorize call runs; a Throwable from it
        // propagates to the caller.
        if (enterKeyPane!=null) {
            enterKeyPane.authorize();
        }
        if (enterKeyPane2024!=null) {
            enterKeyPane2024.authorize();
        }
        if (enterKeyPane2024Sd1!=null) {
            enterKeyPane2024Sd1.authorize();
        }
    }

    /**
     * The text is passed through unchanged, null included, to the pane that exists.
     */
    public void updateAlertTextLabel(final String text) {
        if (enterKeyPane!=null) {
            enterKeyPane.updateAlertTextLabel(text);
        }
        if (enterKeyPane2024 !=null) {
            enterKeyPane2024.updateAlertTextLabel(text);
        }
        if (enterKeyPane2024Sd1 !=null) {
            enterKeyPane2024Sd1.updateAlertTextLabel(text);
        }
    } //updateAlertTextLabel(

    @Override
    public void repaintMe()  throws Throwable {
        // Repainting is refused on the visual thread; each existing pane then repaints itself from
        // the same background thread.
        ThreadType.checkNoVisualThread();

        if (enterKeyPane!=null) {
            enterKeyPane.repaintMe();
        }
        if (enterKeyPane2024 !=null) {
            enterKeyPane2024.repaintMe();
        }
        if (enterKeyPane2024Sd1 !=null) {
            enterKeyPane2024Sd1.repaintMe();
        }
    } //repaintMe

    @Override
    public void startResize()  throws Throwable {
        // Resizing needs no work here beyond enforcing the thread rule.
        ThreadType.checkNoVisualThread();
    }

//////////////////////////////////////////////////////////////////////////

    public void setCurrLicenseKey() {
        // Forwarded with no argument; the pane itself chooses which key value it shows.
        if (enterKeyPane!=null) {
            enterKeyPane.setCurrLicenseKey();
        }
        if (enterKeyPane2024 !=null) {
            enterKeyPane2024.setCurrLicenseKey();
        }
        if (enterKeyPane2024Sd1 !=null) {
            enterKeyPane2024Sd1.setCurrLicenseKey();
        }
    }

//////////////////////////////////////////////////////////////////////////

    protected VisualUpdaterProvider getVisualUpdaterProvider() {
        // Reaches the visual updater through the app wrapper without a null check on the wrapper.
        return Provider.getAppWrapper().getVisualUpdaterProvider();
    }

    protected static JavaFxUtilsIVWrapper getJavaFxUtilsIV() {
        return JavaFxUtilsIVWrapper.getInstance();
    }

    protected static ThreadUtils getThreadUtils(){
        return ThreadUtils.getInstance();
    }

    protected IAppLogger getAppLogger() {
        return Provider.getAppLogger();
    }
} //class
