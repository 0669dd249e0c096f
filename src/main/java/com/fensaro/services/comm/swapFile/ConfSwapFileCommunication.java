/*
 * Plain serializable holder for swap-file communication settings: read and write paths and file
 * names, extPerg, extResp, operMode, checkNumber and apagaResposta, plus the timeout inherited
 * from ConfStringMessagesComm. Each getter returns its field and each setter stores the value
 * without any checks, so code that reads these settings must validate them itself.
 */
package com.fensaro.services.comm.swapFile;

import com.fensaro.services.comm.stringMessagesComm.ConfStringMessagesComm;

public class ConfSwapFileCommunication extends ConfStringMessagesComm {

  private String writePath;
  private String readPath;
  private String writeFileName;
  private String readFileName;
  private long checkNumber;
  private int operMode;
  /**
   * apagaResposta starts as false, and checkNumber and operMode start at zero; the String fields
   * stay null until their setters are called.
   */
  private boolean apagaResposta = false;
  private String extPerg;
  private String extResp;




  public ConfSwapFileCommunication() {
  }

  public boolean getApagaResposta(){
    return apagaResposta;
  }

  public long getCheckNumber() {
    return checkNumber;
  }

  public String getExtPerg(){
    return extPerg;
  }
  public String getExtResp(){
    return extResp;
  }

  public int getOperMode() {
    return operMode;
  }

  public String getReadFileName() {
    return readFileName;
  }

  public String getReadPath() {
    return readPath;
  }

  public String getWriteFileName() {
    return writeFileName;
  }

  public String getWritePath() {
    return writePath;
  }

  public void setApagaResposta(boolean value){
    apagaResposta = value;
  }

  /**
   * Any long is accepted, including zero and negative values.
   */
  public void setCheckNumber(long newCheckNumber) {
    checkNumber = newCheckNumber;
  }

  public void setExtPerg(String value){
    extPerg = value;
  }

  public void setExtResp(String value){
    extResp = value;
  }

  /**
   * Any int is accepted; no range of modes is enforced here.
   */
  public void setOperMode(int value) {
    operMode = value;
  }

  public void setReadFileName(String newReadFileName) {
    readFileName = newReadFileName;
  }

  public void setReadPath(String newReadPath) {
    readPath = newReadPath;
  }

  public void setWriteFileName(String newWriteFileName) {
    writeFileName = newWriteFileName;
  }

  public void setWritePath(String newWritePath) {
    writePath = newWritePath;
  }
}
