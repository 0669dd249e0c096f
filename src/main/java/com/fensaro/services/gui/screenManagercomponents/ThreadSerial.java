package com.fensaro.services.gui.screenManagercomponents;

import java.io.Serializable;

/**
 *	Estes objetos de thread são serializaveis, pode ser trocada por uma tread normal
 *      caso não seja desejada a serialização.
 */
public class ThreadSerial extends java.lang.Thread implements Serializable {

public ThreadSerial () {

	super ();
}

public ThreadSerial (java.lang.Runnable target) {

	super (target);
}

public ThreadSerial (java.lang.Runnable target, java.lang.String name) {

	super (target, name);
}

public ThreadSerial (java.lang.String name) {

	super (name);
}

public ThreadSerial (java.lang.ThreadGroup group, java.lang.Runnable target) {

	super (group, target);
}

public ThreadSerial (java.lang.ThreadGroup group, java.lang.Runnable target, java.lang.String name) {

	super (group, target, name);
}

public ThreadSerial (java.lang.ThreadGroup group, java.lang.String name) {

	super (group, name);
}
}
