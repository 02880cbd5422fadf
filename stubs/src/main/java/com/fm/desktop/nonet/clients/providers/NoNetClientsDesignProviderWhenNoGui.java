// Stand-in for the maker's library: the provider of the no net clients design, without a window.
package com.fm.desktop.nonet.clients.providers;

import com.fm.desktop.common.providers.LimitedFuncStageProvider;

public class NoNetClientsDesignProviderWhenNoGui extends LimitedFuncStageProvider {
}
