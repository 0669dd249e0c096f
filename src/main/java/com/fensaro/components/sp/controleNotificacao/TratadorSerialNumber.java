/*
 * Answers serial-number status queries synchronously. The constructor registers three message
 * classes with the base handler, loading each one only once into its static cache. trataMensagem,
 * however, builds a reply only for MensagemSerialNumber and returns null for the others. The
 * lookup goes to the base class's notification control. Its four checked failures become a
 * MensagemRespostaSerialNumber carrying an InformeExcecao, so the caller gets an error reply
 * instead of an exception.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoErroConexao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class TratadorSerialNumber extends TratadorGenericoMensagensImediatas{

	static Class classeMensagemSerialNumber;
	static Class classeMensagemConsultaSerialNumber;
	static Class classeMensagemConsultaExternaSerialNumber;

	public TratadorSerialNumber() throws ExcecaoTipoMensagemInvalido{			

 	  // Each of the three blocks below repeats the same pattern: use the cached class, or load it
 	  // by name and cache it. A missing class ends construction with NoClassDefFoundError.
 	  Class c = classeMensagemSerialNumber;
 	 if(c==null){
 		try {
 			c = Class.forName("com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber"  );
     	}catch(ClassNotFoundException e){
     		throw new NoClassDefFoundError(e.getMessage());
   		}
 		  classeMensagemSerialNumber=c;
	 } 
 		incluiTipoDeMensagem( c );
		
		c = classeMensagemConsultaSerialNumber;
	 if(c==null){
		try {
			c = Class.forName("com.fensaro.info.mensagens.serialNumber.MensagemConsultaSerialNumber"  );
	 	}catch(ClassNotFoundException e){
	 		throw new NoClassDefFoundError(e.getMessage());
		}
		  classeMensagemConsultaSerialNumber=c;
	} 
		incluiTipoDeMensagem( c );
		
		c = classeMensagemConsultaExternaSerialNumber;
	 if(c==null){
		try {
			c = Class.forName("com.fensaro.info.mensagens.serialNumber.MensagemConsultaExternaSerialNumber"  );
	 	}catch(ClassNotFoundException e){
	 		throw new NoClassDefFoundError(e.getMessage());
		}
		  classeMensagemConsultaExternaSerialNumber=c;
	} 
		incluiTipoDeMensagem( c );		
	}
	
	public Mensagem trataMensagem(Mensagem msg,Servico origem){
		MensagemRespostaSerialNumber msgResposta=null;
		if(msg instanceof MensagemSerialNumber){
			// Holds the caught failure so that one block below can build the error reply; it stays
			// null on success.
			ExcecaoP2k excecao = null;
			try{
				MensagemSerialNumber msgSerial = (MensagemSerialNumber) msg;
				// Unchecked exceptions from the lookup are not caught here and leave the method.
				msgResposta = getControleNotificacao().buscaStatusSerialNumber(msgSerial);
			}catch(ExcecaoObjetoInexistente e){
				excecao = e;
			}catch(ExcecaoErroCAD e){
				excecao = e;
			}catch(ExcecaoErroConexao e){
				excecao = e;
			}catch (ExcecaoErroLeitura e) {
				excecao =  e;
			}
			if(excecao != null){
				// ExcecaoErroLeitura gives its detail as one string, so it is wrapped in a
				// one-element array, while the other types already give an array from
				// getInformacoesDetalhe. Both replies are stamped with a new Hora.
				if (excecao instanceof ExcecaoErroLeitura){
					InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(), excecao.getCodigo(), new String[] {excecao.getDetalhe()}, new Hora(), excecao.getComplemento() );
					msgResposta =  new MensagemRespostaSerialNumber(ie);
				}else{
					InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(), excecao.getCodigo(), excecao.getInformacoesDetalhe(), new Hora(), excecao.getComplemento() );
					msgResposta =  new MensagemRespostaSerialNumber(ie);
				}
			}
		}
		return msgResposta;
	}
}
