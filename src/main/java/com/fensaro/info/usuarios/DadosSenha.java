/*
 * Persistent Dado subtype holding a user's password in two forms, a byte array and a plain String.
 * Getters fetch from ObjectStore when the state is negative. Setters mark the object dirty when
 * bit 2 of the state is set, assign, then call setAltera(true). initializeContents and
 * flushContents map the byte array to slot 1 and the string to slot 2, then defer to Dado.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadosSenha extends Dado {

  /**
   * Senha do usuaio criptografada
   */
  private byte[] senha;

  /**
   * Senha do usuaio nao criptografada
   */
  private String senhaDescripto;

  /**
   * Leaves both password fields null.
   */
  public DadosSenha() {
  }

  /**
   * super.equals must hold first. This object alone decides what is compared: if its plain string
   * is non-null, the plain strings are compared, otherwise the byte arrays are.
   */
  public boolean equals(Object obj) {
   boolean resultado = false;
   if (!(obj instanceof DadosSenha)) {
     resultado = false;
   }
   else if ( (obj instanceof DadosSenha) && super.equals(obj)) {
       DadosSenha dado = (DadosSenha) obj;
       if (this.getSenhaDescripto() != null) {
         resultado = Procedimentos.compara(this.getSenhaDescripto(),
                                           dado.getSenhaDescripto());
       }
       else {
         resultado = Procedimentos.compara(this.getSenha(), dado.getSenha());
       }
   }
   return resultado;
 }


  /**
   * Retorna a senha criptografada
   */
  public byte[] getSenha() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return senha;
  }


  /**
   * Retorna a senha nao criptografada
   */
  public String getSenhaDescripto() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return senhaDescripto;
  }


  /**
   * Altera a senha criptografada
   */
  public void setSenha(byte[] newSenha) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    senha = newSenha;
    // Sets the inherited change flag after the assignment; setSenhaDescripto does the same.
    setAltera(true);
  }


  /**
   * Altera a senha nao criptografada
   */
  public void setSenhaDescripto(String newSenha) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    senhaDescripto = newSenha;
    setAltera(true);
  }


  //odi
          static ClassInfo myOdiClassInfoInstance;
          static {
              myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.DadosSenha");
          }
          public void initializeContents(GenericObject object) {
              ClassInfo myOdiClassInfoInstance = DadosSenha.myOdiClassInfoInstance;
          // Slot 1 is read as an array and slot 2 as a string, matching the byte-array and string
          // descriptors in DadosSenhaClassInfo.
          this.senha = (byte[]) object.getArrayField(1, myOdiClassInfoInstance);
          this.senhaDescripto = (String) object.getStringField(2, myOdiClassInfoInstance);
              super.initializeContents(object);
          }

          public void flushContents(GenericObject object) {
              ClassInfo myOdiClassInfoInstance = DadosSenha.myOdiClassInfoInstance;
          object.setArrayField(1, this.senha, myOdiClassInfoInstance);
          object.setStringField(2, this.senhaDescripto, myOdiClassInfoInstance);
              super.flushContents(object);
          }

          public void clearContents() {
          this.senha = null;
          this.senhaDescripto = null;
              super.clearContents();
          }

          /**
           * Called by DadosSenhaClassInfo.create; both fields stay null until initializeContents
           * runs.
           */
          public DadosSenha(ClassInfo info) {
              super(info);
          }


}
