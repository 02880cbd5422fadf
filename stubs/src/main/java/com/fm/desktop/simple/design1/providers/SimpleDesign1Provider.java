// Stand-in for the maker's library: the provider of the simple design 1.
package com.fm.desktop.simple.design1.providers;

import com.fm.desktop.common.providers.LimitedFuncStageProvider;

public class SimpleDesign1Provider extends LimitedFuncStageProvider {
}
