// Stand-in for the maker's library: the provider of the simple design 1, without a window.
package com.fm.desktop.simple.design1.providers;

import com.fm.desktop.common.providers.LimitedFuncStageProvider;

public class SimpleDesign1ProviderWhenNoGui extends LimitedFuncStageProvider {
}
