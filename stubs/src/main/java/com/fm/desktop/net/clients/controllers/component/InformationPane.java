// Stand-in for the maker's library: the information pane of the net clients design, with the brand's
// support contacts.
package com.fm.desktop.net.clients.controllers.component;

import com.fm.core.BuildConfigHelper;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;

import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;

public class InformationPane extends AnchorPane {
    private static volatile InformationPane instance = null;

    public static synchronized InformationPane getInstance() {
        if (instance == null) {
            instance = new InformationPane();
        }
        return instance;
    }

    protected InformationPane() {
        BuildConfigHelper config = BuildConfigHelper.getInstance();
        VBox box = new VBox(10, new Label(config.getBrandName()), new Label("Phone: " + config.getPhoneSupport()),
                new Label("E-mail: " + config.getEmailSupport()), new Label("Telegram: " + config.getSupportBotTelegramLink()));
        box.setStyle("-fx-background-color: white; -fx-padding: 20;");
        getChildren().add(box);
        JavaFxUtilsIVWrapper.getInstance().setAnchors(this, box, 40.0, 40.0, 40.0, 40.0);
    }
}
