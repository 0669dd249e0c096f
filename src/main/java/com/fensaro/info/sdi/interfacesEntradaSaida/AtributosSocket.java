/*
 * Holds persistent socket settings and builds the matching processor from them. The settings are
 * the client and server addresses and ports, timeout, processor type, direction and message
 * header. Before reading its field, each persistent getter calls ObjectStore.fetch when
 * ODIObjectState is negative. Before writing its field, each persistent setter calls
 * ObjectStore.dirty when the bit with value 2 is set in ODIObjectState. initializeContents and
 * flushContents copy the fields to and from a GenericObject by position, following the field list
 * in AtributosSocketClassInfo. saidaProcessada and processador are transient and absent from that
 * list, so they live only in memory.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;


public class AtributosSocket extends AtributosEntradaSaida {
	private String IPClient;
	private int portaClient;
	private String IPServer;
	private int portaServer;
	private int timeout;
	/**
	 * Own copy of the type code, read by getProcessador through getTipo and compared against the
	 * PROCESSADOR_ constants.
	 */
	private int tipo;

	/**
	 * Type codes for tipo; getProcessador builds a processor only for PROCESSADOR_ISO8583 and
	 * returns null for the other codes.
	 */
	public static final int PROCESSADOR_GENERICO = 1;
	public static final int PROCESSADOR_ISO8583 = 2;
	public static final int PROCESSADOR_BITMAP = 3;
	/**
	 * Direction codes, stored in sentido and passed on to the ISO 8583 processor when it is built.
	 */
	public static final int SENTIDO_SERVER = 1;
	public static final int SENTIDO_CLIENT = 2;

	/**
	 * Buffer handed to the processor when it is built, so getSaidaProcessada and the processor
	 * refer to the same object; it is not persisted.
	 */
	private transient StringBuffer saidaProcessada;
	private int sentido;
	private String headerMsg;

	/**
	 * Processor cached by getProcessador; it is built at most once per in-memory object and is
	 * never written to the store.
	 */
	private transient InterfaceEntradaSaida processador;

public void setHeaderMsg(String newHeaderMsg) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	headerMsg = newHeaderMsg;
}
public void setIPClient(String novoIP) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	IPClient = novoIP;
}
public void setIPServer(String novoIP) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	IPServer = novoIP;
}
public void setPortaClient(int novaPorta) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	portaClient = novaPorta;
}
public void setPortaServer(int novaPorta) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	portaServer = novaPorta;
}
/**
 * Stores the buffer without calling ObjectStore.dirty, since the field is transient.
 */
public void setSaidaProcessada(StringBuffer newSaidaProcessada) {
	saidaProcessada = newSaidaProcessada;
}
public void setSentido(int newSentido) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	sentido = newSentido;
}
/**
 * Fetches first, then stores a negative timeout as 0 (e.g. -5 becomes 0); zero and positive values
 * are stored unchanged.
 */
public void setTimeout(int novoTimeout) {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		if(novoTimeout < 0) {
			if((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			timeout = 0;	
		} else {
    		if((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			timeout = novoTimeout;
		}	
}
public void setTipo(int novoTipo) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	tipo = novoTipo;
}
public static void main(String args[]) {
}
private AtributosSocket() {
	headerMsg = "";
}
/**
 * Server-only form: it delegates with client IP "" and client port 0.
 */
public AtributosSocket(String novoIPServer, int novaPortaServer, int novoTimeout, int novoTipo, int novoSentido) {
	this("", 0, novoIPServer, novaPortaServer, novoTimeout, novoTipo, novoSentido);
}
/**
 * Order matters here. All settings are stored first, and only then does getProcessador(0) build
 * and cache the processor from them. For tipo 2, later changes to these fields do not reach a
 * processor that is already built.
 */
public AtributosSocket(String novoIPClient, int novaPortaClient, String novoIPServer, int novaPortaServer, int novoTimeout, int novoTipo, int novoSentido) {
	headerMsg = "";
	setIPClient(novoIPClient);
	setPortaClient(novaPortaClient);
	setIPServer(novoIPServer);
	setPortaServer(novaPortaServer);
	setTimeout(novoTimeout);
	setTipo(novoTipo);
	this.setSaidaProcessada(new StringBuffer());
	setSentido(novoSentido);	
	getProcessador(0);
}
public String getHeaderMsg() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return headerMsg;
}
public String getIPClient() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return IPClient;
}
public String getIPServer() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return IPServer;
}
public int getPortaClient() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return portaClient;
}
public int getPortaServer() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return portaServer;
}
/**
 * Switches on the stored tipo, and the direction comes from getSentido rather than from the
 * argument. For tipo 2, the first call creates a ProcessadorSocketISO8583 with the current
 * settings and buffer and copies the header into it. Later calls return that same object, and any
 * other tipo yields null.
 */
public InterfaceEntradaSaida getProcessador(int sentido) {
	InterfaceEntradaSaida retorno = null;
	switch (getTipo()) {
		case AtributosSocket.PROCESSADOR_ISO8583: 
		if(processador == null) {
				processador = new ProcessadorSocketISO8583(getSentido(), getIPServer(), getPortaServer(), getIPClient(), getPortaClient(), getTimeout(), getSaidaProcessada());
				((ProcessadorSocketISO8583) processador).setHeaderMsg(this.getHeaderMsg());
			}
			retorno = processador;		
	}
	return retorno;
}
public StringBuffer getSaidaProcessada() {
	return saidaProcessada;
}
public int getSentido() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return sentido;
}
public int getTimeout() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return timeout;
}
public int getTipo() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return tipo;
}
/**
 * Descriptor looked up by this class's full name; the field positions in the methods below index
 * into it.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosSocket");

  /**
   * Positions 1 to 8 must match the order of the field list in AtributosSocketClassInfo and in
   * flushContents; the superclass part is read after them.
   */
  public void initializeContents(GenericObject object) {
    IPClient = object.getStringField(1, myOdiClassInfoInstance);
    portaClient = object.getIntField(2, myOdiClassInfoInstance);
    IPServer = object.getStringField(3, myOdiClassInfoInstance);
    portaServer = object.getIntField(4, myOdiClassInfoInstance);
    timeout = object.getIntField(5, myOdiClassInfoInstance);
    tipo = object.getIntField(6, myOdiClassInfoInstance);
    sentido = object.getIntField(7, myOdiClassInfoInstance);
    headerMsg = object.getStringField(8, myOdiClassInfoInstance);
    super.initializeContents(object);
  }
  public void flushContents(GenericObject object) {
    object.setStringField(1, IPClient, myOdiClassInfoInstance);
    object.setIntField(2, portaClient, myOdiClassInfoInstance);
    object.setStringField(3, IPServer, myOdiClassInfoInstance);
    object.setIntField(4, portaServer, myOdiClassInfoInstance);
    object.setIntField(5, timeout, myOdiClassInfoInstance);
    object.setIntField(6, tipo, myOdiClassInfoInstance);
    object.setIntField(7, sentido, myOdiClassInfoInstance);
    object.setStringField(8, headerMsg, myOdiClassInfoInstance);
    super.flushContents(object);
  }
  /**
   * Resets every persistent field to its default, with strings set to null and ints to 0. The
   * transient buffer and cached processor are left untouched.
   */
  public void clearContents() {
	IPClient = null;
	portaClient = 0;
	IPServer = null;
	portaServer = 0;
	timeout = 0;
	tipo = 0;
	sentido = 0;
	headerMsg = null;
    super.clearContents();
  }
  /**
   * Used by AtributosSocketClassInfo.create to make an empty instance that the store then fills.
   */
  public AtributosSocket(ClassInfo classinfo) { super(classinfo); }

}
