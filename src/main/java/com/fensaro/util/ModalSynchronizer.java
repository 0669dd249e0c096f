/*
 * Shows Swing dialogs through one lazily created shared instance. A modal dialog is shown while
 * holding that instance's lock, and because setVisible(true) blocks until a modal dialog closes,
 * other threads showing a modal dialog here wait their turn.
 */
package com.fensaro.util;

import javax.swing.JDialog;

public class ModalSynchronizer {

    private static ModalSynchronizer instance;

    private ModalSynchronizer() {
    }

    public static ModalSynchronizer getInstance() {
        if (instance == null) {
            instance = new ModalSynchronizer();
        }

        return instance;
    }

    public void showJDialog(JDialog dialog) {


        CSIDebug.println(
          "ModalSynchronizer.showJDialog. Classe \"" + dialog.getClass().getName() + "\". Modal: \"" + dialog.isModal() + "\"");
        if (dialog.isModal()) {
          synchronized (instance) {
            dialog.setVisible(true);
            }
        } else {
          dialog.setVisible(true);
          }
        CSIDebug.println(
          "ModalSynchronizer.showJDialog. Saindo. Classe \"" + dialog.getClass().getName() + "\".");


    }

}
