/*
 * Extends the XML settings with a connection to a remote service: address, port, interface and
 * service names, and user credentials, all persistent. getProcessador lazily builds one
 * ProcessadorXMLBusinessConnector from these plus the inherited version and encoding, and caches
 * it in a transient field. On each call it also sets that processor's connect flag from the
 * direction argument. Persistence follows the parent's pattern: fetch before reads, dirty before
 * writes, and positional mapping to the list in AtributosXMLBusinessConnectorClassInfo.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class AtributosXMLBusinessConnector extends AtributosXML {
	private String ip;
	private int porta;
	private String interfaceBC;
	private String servico;
	private String userName;
	private String password;
	/**
	 * Cached processor; it is not in the persistent field list, so it is never written to the
	 * store.
	 */
	private transient ProcessadorXMLBusinessConnector processador;
public AtributosXMLBusinessConnector() {}
public String getInterfaceBC() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return interfaceBC;
}
public String getIp() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return ip;
}
public String getPassword() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return password;
}
public int getPorta() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return porta;
}
/**
 * Private accessor for the cache; it returns null until the first call to getProcessador(int).
 */
private ProcessadorXMLBusinessConnector getProcessador() {
	return processador;
}
/**
 * The processor is created only when the cache is empty, so settings changed afterwards do not
 * reach it. Direction 1 sets connect to true, and any other value (e.g. 2 or 0) sets it to false.
 * The flag is applied to the shared cached object on every call, so the most recent caller's
 * direction wins.
 */
public InterfaceEntradaSaida getProcessador(int sentido){
	ProcessadorXMLBusinessConnector proc = null;
	proc = getProcessador();
	if(proc == null) {
		proc = new ProcessadorXMLBusinessConnector(getIp(), getPorta(), getInterfaceBC(), getServico(), getUserName(), getPassword(), getVersion(), getEncoding());
		setProcessador(proc);
	}
	if(sentido == 1)
		proc.setConecta(true);
	else
		proc.setConecta(false);
	return proc;
}
public String getServico() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return servico;
}
public String getUserName() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return userName;
}
public void setInterfaceBC(String newInterfaceBC) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	interfaceBC = newInterfaceBC;
}
public void setIp(String newIp) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	ip = newIp;
}
public void setPassword(String newPassword) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	password = newPassword;
}
public void setPorta(int newPorta) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	porta = newPorta;
}
private void setProcessador(ProcessadorXMLBusinessConnector newProcessador) {
	processador = newProcessador;
}
public void setServico(String newServico) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	servico = newServico;
}
public void setUserName(String newUserName) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	userName = newUserName;
}
/**
 * Returns the fixed code 6, overriding the 3 reported by AtributosXML.
 */
public int getTipo() {
	return 6;
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXMLBusinessConnector");

  /**
   * Positions 1 to 6 follow AtributosXMLBusinessConnectorClassInfo; super.initializeContents then
   * reads the AtributosXML fields.
   */
  public void initializeContents(GenericObject object) {
    ip = object.getStringField(1, myOdiClassInfoInstance);
    porta = object.getIntField(2, myOdiClassInfoInstance);
    interfaceBC = object.getStringField(3, myOdiClassInfoInstance);
    servico = object.getStringField(4, myOdiClassInfoInstance);
    userName = object.getStringField(5, myOdiClassInfoInstance);
    password = object.getStringField(6, myOdiClassInfoInstance);
    super.initializeContents(object);
  }
  public void flushContents(GenericObject object) {
    object.setStringField(1, ip, myOdiClassInfoInstance);
    object.setIntField(2, porta, myOdiClassInfoInstance);
    object.setStringField(3, interfaceBC, myOdiClassInfoInstance);
    object.setStringField(4, servico, myOdiClassInfoInstance);
    object.setStringField(5, userName, myOdiClassInfoInstance);
    object.setStringField(6, password, myOdiClassInfoInstance);
    super.flushContents(object);
  }
  /**
   * Clears the six connection fields and then the inherited ones; the cached processor is kept.
   */
  public void clearContents() {
	ip = null;
	porta = 0;
	interfaceBC = null;
	servico = null;
	userName = null;
	password = null;
    super.clearContents();
  }
  /**
   * Used by AtributosXMLBusinessConnectorClassInfo.create.
   */
  public AtributosXMLBusinessConnector(ClassInfo classinfo) { super(classinfo); }
}
