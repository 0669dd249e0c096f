/*
 * Holds persistent settings for an XML source or target and produces a ProcessadorXML for them.
 * The settings are encoding, file name, path, root and version. Getters call ObjectStore.fetch
 * when ODIObjectState is negative, and setters call ObjectStore.dirty when its bit with value 2 is
 * set. initializeContents and flushContents map the five fields by position to the list in
 * AtributosXMLClassInfo.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;


public class AtributosXML extends AtributosEntradaSaida {
	private String encoding;
	private String fileName;
	private String path;
	private String root;
	private String version;
/**
 * New objects start with version "1.0" and type code 3.
 */
public AtributosXML() {
	version = "1.0";	
	setTipo(3);
}
/**
 * Builds a new ProcessadorXML on every call, passing only the file name and path. The direction
 * argument, encoding, root and version play no part.
 */
public InterfaceEntradaSaida getProcessador(int sentido){
		ProcessadorXML processador = new ProcessadorXML();
		processador.setFileName(getFileName());
		processador.setPath(getPath());		
	return processador;	
}
public String getEncoding() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return encoding;
}
public String getFileName() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return fileName;
}
public String getPath() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return path;
}
public String getVersion() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return version;
}
public void setEncoding(String newEncoding) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	encoding = newEncoding;
}
public void setFileName(String newFileName) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	fileName = newFileName;
}
public void setPath(String newPath) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);	
	path = newPath;
}
public void setVersion(String newVersion) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	version = newVersion;
}
public String getRoot() {
	if(ODIObjectState < 0) { ObjectStore.fetch(this);
	}		return root;
}
/**
 * Always returns 3 without reading the store, whatever value setTipo recorded.
 */
public int getTipo() {
	return 3;
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXML");

public void setRoot(String newRoot) {
	if((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
	root = newRoot;
}
  /**
   * Positions 1 to 5 follow the order in AtributosXMLClassInfo; the superclass part is read last.
   */
  public void initializeContents(GenericObject object) {
    encoding = object.getStringField(1, myOdiClassInfoInstance);
    fileName = object.getStringField(2, myOdiClassInfoInstance);
    path = object.getStringField(3, myOdiClassInfoInstance);
    root = object.getStringField(4, myOdiClassInfoInstance);
    version = object.getStringField(5, myOdiClassInfoInstance);
    super.initializeContents(object);
  }
  public void flushContents(GenericObject object) {
    object.setStringField(1, encoding, myOdiClassInfoInstance);
    object.setStringField(2, fileName, myOdiClassInfoInstance);
    object.setStringField(3, path, myOdiClassInfoInstance);
    object.setStringField(4, root, myOdiClassInfoInstance);
    object.setStringField(5, version, myOdiClassInfoInstance);
    super.flushContents(object);
  }
  /**
   * Sets all five strings to null, including version, before clearing the superclass part.
   */
  public void clearContents() {
	encoding = null;
	fileName = null;
	path = null;
	root = null;
	version = null;
    super.clearContents();
  }
  /**
   * Called by AtributosXMLClassInfo.create.
   */
  public AtributosXML(ClassInfo classinfo) { super(classinfo); }
}
