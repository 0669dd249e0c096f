/*
 * Callback for GUI events named by a code, with or without serializable parameters.
 */
package com.fensaro.components.av.gui.genericComponents;

import java.io.Serializable;

public interface AVGuiListener
{
   public abstract void notificaEvento(String codEvento);

   public abstract void notificaEvento(String codEvento, Serializable parametros);

}
