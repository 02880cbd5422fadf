// Stand-in for the maker's library: where a separate-process player takes its commands.
package com.fm.core;

public class PlayerProcessOptions {
    private String hostForClientWebServer = "127.0.0.1";
    private int portForClientWebServer;
    private String rendererPathForCmdByServerHandler = "/cmdbyserverhandler/";

    public void setHostForClientWebServer(String host) {
        this.hostForClientWebServer = host;
    }

    public void setPortForClientWebServer(int port) {
        this.portForClientWebServer = port;
    }

    public void setRendererPathForCmdByServerHandler(String path) {
        this.rendererPathForCmdByServerHandler = path;
    }

    public String getFullUrlToPostCmdsByServer() {
        return "http://" + hostForClientWebServer + ":" + portForClientWebServer + rendererPathForCmdByServerHandler;
    }
}
