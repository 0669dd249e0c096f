package com.fensaro.services.gui.screenManagercomponents;

import java.io.Serializable;

/**
 * Base das bordas das telas (BordaDegrade, BordaRelevo3D), guardadas com o estado
 * da tela; cada borda implementa Borda.
 */
public class BordaCSI implements Serializable {

public BordaCSI() {
	super();
}
}
