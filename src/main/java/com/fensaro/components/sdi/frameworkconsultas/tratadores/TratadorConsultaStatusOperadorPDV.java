/*
 * Decides whether an operator may log in at a PDV by checking a status repository for an existing
 * entry record. trataMensagem builds a StatusOperador from the query message and looks it up. If a
 * record is found, the login is refused and that record's store and PDV are reported. Otherwise
 * the new record is stored and the login is allowed. The constructor registers the query message
 * type, cached in a static Class field.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensSincronasSC;
import com.fensaro.info.mensagens.status.MensagemConsultaStatusOperadorPDV;
import com.fensaro.info.mensagens.status.MensagemRespostaStatusOperadorPDV;
import com.fensaro.info.statusOperador.StatusOperador;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfaces.statusOperador.IntRepositorioStatusOperador;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class TratadorConsultaStatusOperadorPDV extends TratadorMensagensSincronasSC 
{
	static Class classeMensagemConsultaStatusOperadorPDV;
	
	public TratadorConsultaStatusOperadorPDV() 
	{
		super();

		try
		{
			incluiTipoDeMensagem(classeMensagemConsultaStatusOperadorPDV==null?(classeMensagemConsultaStatusOperadorPDV = carregaClasse("com.fensaro.info.mensagens.status.MensagemConsultaStatusOperadorPDV")):classeMensagemConsultaStatusOperadorPDV); 
		}
		catch(ExcecaoTipoMensagemInvalido e)
		{
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}

	public Mensagem trataMensagem(Mensagem msg, Servico origem) 
	{
		MensagemRespostaStatusOperadorPDV msgRespStatusOperador =  new MensagemRespostaStatusOperadorPDV();

		try
		{
			IntRepositorioStatusOperador repStatusOperador = FabricaDALEP.getCadastroStatusOperadorPDV();
			MensagemConsultaStatusOperadorPDV msgStatusOperador = (MensagemConsultaStatusOperadorPDV) msg;

			StatusOperador statusOperador = new StatusOperador(msgStatusOperador.getChapaOperador(),
					                                           msgStatusOperador.getLoja(),
					                                           msgStatusOperador.getPdv(),
					                                           msgStatusOperador.getDataLogin(),
					                                           null,
					                                           msgStatusOperador.getOperacao());

			statusOperador.setConcorreEntOFF(msgStatusOperador.getConcorreEntOFF());
			// The lookup must come before the insert, because the new record is stored only when
			// no existing entry is found.
			StatusOperador resOperador = repStatusOperador.pesquisaStatusOperadorEntradaOperador(statusOperador);

			if (resOperador != null)
			{
				// On a refusal the response carries the store and component code of the matching
				// record, not the ones that were requested.
				msgRespStatusOperador.setHabilitado(false);
				msgRespStatusOperador.setLoja(resOperador.getNumeroLoja());
				msgRespStatusOperador.setPdv(resOperador.getCodigoComponente());
			}
			else
			{
				// habilitado is set only after incluiStatusOperador returns, so a failed insert
				// leaves it unset.
				repStatusOperador.incluiStatusOperador(statusOperador);
				msgRespStatusOperador.setHabilitado(true);
			}
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println("TratadorConsultaStatusOperadorPDV::trataMensagem()::" + e.getMessage());
			// Only this exception type is attached to the response. ExcecaoObjetoInexistente and
			// any other exception are just logged, and the response comes back without habilitado
			// or an error set here.
			msgRespStatusOperador.setExcecaoGerada(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("TratadorConsultaStatusOperadorPDV::trataMensagem()::" + e.getMessage());
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		return msgRespStatusOperador;
	}
	
	/**
	 * The unchecked NoClassDefFoundError escapes the constructor's catch, so construction fails
	 * when the class is missing.
	 */
	static Class carregaClasse(String nomeClasse) 
	{
         try 
         {
             return Class.forName(nomeClasse);
         } 
         catch (ClassNotFoundException e) 
         {
             throw new NoClassDefFoundError(e.getMessage());
         }
     }
}
