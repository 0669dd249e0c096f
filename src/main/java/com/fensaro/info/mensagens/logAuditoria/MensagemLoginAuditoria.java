/*
 * Pairs a LoginAuditoria record with a flag saying whether the password was accepted. Both start
 * unset: the record is null and senhaCorreta is false. A message built without calling
 * setSenhaCorreta therefore reads as a wrong password.
 */
package com.fensaro.info.mensagens.logAuditoria;

import com.fensaro.info.logAuditoria.LoginAuditoria;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemLoginAuditoria implements Mensagem{
	
	
    private static final long serialVersionUID = -5524972739201034815L;

    private LoginAuditoria loginAuditoria;
    private boolean senhaCorreta;
    
		public LoginAuditoria getLoginAuditoria() {
			return loginAuditoria;
		}
		public void setLoginAuditoria(LoginAuditoria pLoginAuditoria) {
			loginAuditoria = pLoginAuditoria;
		}
		public boolean isSenhaCorreta() {
			return this.senhaCorreta;
		}
		
		public void setSenhaCorreta(boolean pSenhaCorreta) {
			this.senhaCorreta = pSenhaCorreta;
		}	
}
