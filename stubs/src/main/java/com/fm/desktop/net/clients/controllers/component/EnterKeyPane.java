// Stand-in for the maker's library: the licence key pane of the net clients design: a key field, a
// submit button and an alert label.
package com.fm.desktop.net.clients.controllers.component;

import com.fm.core.interfaces.IRepaintMe;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.desktop.common.helpers.ConfigHelper;
import com.fm.lib.app.Provider;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.utils.asynctask.AsyncRXTask;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;

public class EnterKeyPane extends AnchorPane implements IRepaintMe {
    protected final TextField keyField = new TextField();
    protected final Button submitButton = new Button("OK");
    protected final Label alertLabel = new Label();

    public static EnterKeyPane createInstance() throws Throwable {
        ThreadType.checkNoVisualThread();
        EnterKeyPane pane = new EnterKeyPane();
        pane.init();
        return pane;
    }

    protected void init() {
        keyField.setPromptText("Licence key");
        submitButton.setOnAction(event -> AsyncRXTask.doInBackgroundAsSafe(this::authorize));
        VBox box = new VBox(10, new Label("Enter the licence key"), keyField, submitButton, alertLabel);
        getChildren().add(box);
        getJavaFxUtilsIV().setAnchors(this, box, 40.0, 40.0, 40.0, 40.0);
    }

    /**
     * Submits what the key field holds to the presenter.
     */
    public void authorize() throws Throwable {
        ThreadType.checkNoVisualThread();
        Model<String> key = new Model<>("");
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> key.setObject(keyField.getText()));
        Provider.getAppWrapper().getMainPresenter().onSubmitLicenseKey(key.getObject());
    }

    public void updateAlertTextLabel(String text) {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> alertLabel.setText(text));
    }

    /**
     * Fills the key field with the last saved key.
     */
    public void setCurrLicenseKey() {
        String key = ConfigHelper.getLicenseKey();
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> keyField.setText(key));
    }

    public String getAlertText() {
        return alertLabel.getText();
    }

    @Override
    public void repaintMe() throws Throwable {
        ThreadType.checkNoVisualThread();
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            applyCss();
            layout();
        });
    }

    @Override
    public void startResize() throws Throwable {
        ThreadType.checkNoVisualThread();
    }

    protected static JavaFxUtilsIVWrapper getJavaFxUtilsIV() {
        return JavaFxUtilsIVWrapper.getInstance();
    }
}
