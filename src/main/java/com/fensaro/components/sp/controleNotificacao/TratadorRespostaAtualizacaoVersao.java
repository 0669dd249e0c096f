/*
 * Handles replies to version-update notifications and returns nothing to the sender, writing their
 * outcome into three repositories that the constructor gets from FabricaDALEP. trataMensagem
 * branches on the update type string. For "5" it records the component update and, unless the
 * status is "1", writes the component version. For "1" and "3" it updates the schedule status and
 * then the establishment record for the loja. Each write runs in its own transaction on the
 * FabricaDALEP bank, committed on success and rolled back on any exception, so a failed step does
 * not undo one already committed.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.atualizacaoVersao.AtualizacaoComponenteAdapter;
import com.fensaro.info.atualizacaoVersao.AtualizacaoVersao;
import com.fensaro.info.parametrizacoes.ExcecaoVersaoInvalida;
import com.fensaro.scm.mensagens.MensagemRespostaAtualizacaoVersao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.atualizador.RepositorioAtualizacaoComponenteRelacional;
import com.fensaro.services.dal.relacional.atualizador.RepositorioAtualizacaoVersaoRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class TratadorRespostaAtualizacaoVersao extends TratadorDeMensagensNaoImediatas{

	/**
	 * Empty text that ocorreuErro treats the same as a null error code.
	 */
	private static final String BLANK = "";
	/**
	 * The constructor sets these repositories from FabricaDALEP, and the setters let other
	 * instances replace them. Every write method reads them through the getters.
	 */
	private IntRepositorioConfComponente repositorioConfComponente;
	private RepositorioAtualizacaoComponenteRelacional repositorioAtualizacaoComponente;
	private RepositorioAtualizacaoVersaoRelacional repositorioAtualizacaoVersao;
	
	public RepositorioAtualizacaoComponenteRelacional getRepositorioAtualizacaoComponente() {
		return repositorioAtualizacaoComponente;
	}

	public void setRepositorioAtualizacaoComponente(RepositorioAtualizacaoComponenteRelacional repositorioAtualizacaoComponente) {
		this.repositorioAtualizacaoComponente = repositorioAtualizacaoComponente;
	}

	public IntRepositorioConfComponente getRepositorioConfComponente() {
		return repositorioConfComponente;
	}

	public void setRepositorioConfComponente(IntRepositorioConfComponente repositorioConfComponente) {
		this.repositorioConfComponente = repositorioConfComponente;
	}
	
	public RepositorioAtualizacaoVersaoRelacional getRepositorioAtualizacaoVersao() {
		return repositorioAtualizacaoVersao;
	}

	public void setRepositorioAtualizacaoVersao(RepositorioAtualizacaoVersaoRelacional repositorioAtualizacaoVersao) {
		this.repositorioAtualizacaoVersao = repositorioAtualizacaoVersao;
	}
	
	/**
	 * Cached message class, loaded only while it is null and shared by all instances.
	 */
	static Class classeMensagemRespostaAtualizacaoVersao;

	
	//Construtor do tratador de resposta de notificação da atualização de versão.
	public TratadorRespostaAtualizacaoVersao(){
		
		// Exceptions from the factory calls are only printed, which can leave later repositories
		// null, and writes that use them then fail inside their own catch blocks. The
		// NoClassDefFoundError from carregaClasse is an Error, so it is not caught here and
		// construction fails.
		try{
			
			//define o tipo de mensagem que esse tratador deve escutar.
			incluiTipoDeMensagem((classeMensagemRespostaAtualizacaoVersao == null ?
					(classeMensagemRespostaAtualizacaoVersao = carregaClasse( "com.fensaro.scm.mensagens.MensagemRespostaAtualizacaoVersao" )) :
						classeMensagemRespostaAtualizacaoVersao));
			
			//configurações dos repositórios
			setRepositorioAtualizacaoComponente(FabricaDALEP.getCadastroAtualizacaoComponente());
			setRepositorioConfComponente(FabricaDALEP.getCadastroConfComponente());
			setRepositorioAtualizacaoVersao(FabricaDALEP.getCadastroAtualizacaoVersao());
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	public void trataMensagem(Mensagem msg, Servico origem){

		// This cast sits outside the try, so a Mensagem of any other type throws
		// ClassCastException out of the method.
		MensagemRespostaAtualizacaoVersao msgResposta = (MensagemRespostaAtualizacaoVersao) msg;

		try {
			
			String tipoAtualizacao = msgResposta.getTipoAtualizacao();
						
			// A null type throws NullPointerException here, which the outer catch prints. Example:
			// type "5" with status "2" runs both component writes, while status "1" stops after
			// the update record.
			if(tipoAtualizacao.equals("5")){
				atualizaVersaoComponente(msgResposta);
				if(!msgResposta.getStatusAtualizacao().equals("1"))
					atualizaConfComponente(msgResposta);
			}else if(tipoAtualizacao.equals("1") ||
					tipoAtualizacao.equals("3")){
				// Types "1" and "3" share this path. atualizaStatusAgendamento picks the version
				// field by type, and atualizaEstabelecimento picks a status or a version write by
				// the error code.
				atualizaStatusAgendamento(msgResposta);
				atualizaEstabelecimento(msgResposta);
			}else if(tipoAtualizacao.equals("6")){
			}
			// Type "6", and any value matching no branch, reaches this point without touching a
			// repository.
			CSIDebug.println("TratadorRespostaAtualizacaoVersao - trataMensagem");
		}catch(Exception e) {			
			e.printStackTrace();
		} 
		
	}

	private void atualizaConfComponente(
			MensagemRespostaAtualizacaoVersao msgResposta)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoVersaoInvalida, ExcecaoCADFatal {
		// Uses the message's own error flag, while the establishment path checks the error code
		// through ocorreuErro; when the flag is set nothing is written.
		boolean ocorreuErro = msgResposta.isOcorreuErro();
		CSIDebug.println("TratadorRespostaAtualizacaoVersao::atualizaConfComponente::atualizaVersaoComponente::inicio - " + ocorreuErro);
		if(!ocorreuErro) {
			try {
				FabricaDALEP.getBancoEP().beginTransaction( 7 );
				int numeroVersao = msgResposta.getVersao();
				CSIDebug.println("versao depois:: " + numeroVersao);
				getRepositorioConfComponente().atualizaVersaoComponente( numeroVersao, msgResposta.getLoja(), msgResposta.getNumeroComponente());
			    FabricaDALEP.getBancoEP().commitTransaction();
			}catch( Exception e) {
				// Rolls back only this transaction; the record already committed by
				// atualizaVersaoComponente stays.
				FabricaDALEP.getBancoEP().rollbackTransaction();	
				e.printStackTrace();				
			}
		}
		CSIDebug.println("TratadorRespostaAtualizacaoVersao::atualizaConfComponente::atualizaVersaoComponente::fim");
	}

	/**Salva as informações de atualização do componente retornadas pelo cliente.
	 * 
	 * @param msg
	 * @throws ExcecaoCADFatal 
	 */
	private void atualizaVersaoComponente( MensagemRespostaAtualizacaoVersao msg) throws ExcecaoCADFatal {
		
		try {
			// The adapter converts the message into the record that inclui stores.
			AtualizacaoComponenteAdapter adapter = new AtualizacaoComponenteAdapter(msg);
			FabricaDALEP.getBancoEP().beginTransaction( 7 );
			getRepositorioAtualizacaoComponente().inclui( adapter.getAtualizacaoComponente());
		    FabricaDALEP.getBancoEP().commitTransaction();
		}catch( Exception e) {
			FabricaDALEP.getBancoEP().rollbackTransaction();
			e.printStackTrace();
         }
	}
	
	/**
	 * True only for a non-null, non-empty error code; null and "" both count as no error.
	 */
	private boolean ocorreuErro(MensagemRespostaAtualizacaoVersao msg){
		boolean retorno = false;
		if (msg.getCodErroOcorrido() != null && !msg.getCodErroOcorrido().equals(BLANK))
			retorno = true;
		return retorno;
	}
	
	private void atualizaStatusAgendamento(MensagemRespostaAtualizacaoVersao msg) throws ExcecaoCADFatal{
		try{
			AtualizacaoVersao atualizacao = new AtualizacaoVersao();
			CSIDebug.println("status atualizacao enviado:: " + msg.getStatusAtualizacao());
			atualizacao.setStatus(msg.getStatusAtualizacao());
			CSIDebug.println("status atualizacao setado:: " + atualizacao.getStatus());
			// Type "3" stores the message's current version, and every other type stores
			// getVersao; from trataMensagem the other type can only be "1". Example: type "3" with
			// versaoAtual 12 and versao 13 saves 12.
			if(msg.getTipoAtualizacao().equals("3"))
				atualizacao.setVersao(msg.getVersaoAtual());
			else
				atualizacao.setVersao(msg.getVersao());
			CSIDebug.println("TratadorRespostaAtualizacaoVersao::atualizaStatusAgendamento:msg.getTipoAtualizacao(): " + msg.getTipoAtualizacao());		
			CSIDebug.println("TratadorRespostaAtualizacaoVersao::msg.getVersaoAtual(): " + msg.getVersaoAtual());		
			CSIDebug.println("TratadorRespostaAtualizacaoVersao::msg.getVersao(): " + msg.getVersao());			
			CSIDebug.println("TratadorRespostaAtualizacaoVersao::atualizacao.getVersao(): " + atualizacao.getVersao());
			atualizacao.setLoja(msg.getLoja());
			atualizacao.setTipo(msg.getTipoAtualizacao());
			atualizacao.setData(msg.getDataHoraAgenda());
			FabricaDALEP.getBancoEP().beginTransaction( 7 );
			getRepositorioAtualizacaoVersao().atualizaStatus(atualizacao);
			FabricaDALEP.getBancoEP().commitTransaction();
		}catch(Exception e){
			FabricaDALEP.getBancoEP().rollbackTransaction();
			e.printStackTrace();
		}
	}
	
	
	/**
	 * An error code sends the error description to atualizaStatusEstabelecimento. Otherwise the
	 * version, schedule date and description go to atualizaVersaoEstabelecimento.
	 */
	private void atualizaEstabelecimento(MensagemRespostaAtualizacaoVersao msg) throws ExcecaoCADFatal{
		if (ocorreuErro(msg)){
			atualizaStatusEstabelecimento(msg);
		}else{
			atualizaVersaoEstabelecimento(msg);
		}
	}
	
	private void atualizaStatusEstabelecimento(MensagemRespostaAtualizacaoVersao msg) throws ExcecaoCADFatal{
		try{
			FabricaDALEP.getBancoEP().beginTransaction( 7 );
			getRepositorioConfComponente().atualizaStatusEstabelecimento(msg.getDescricaoErro(), msg.getLoja());
			FabricaDALEP.getBancoEP().commitTransaction();
		}catch(Exception e){
			FabricaDALEP.getBancoEP().rollbackTransaction();
			e.printStackTrace();
		}
	}
	
	private void atualizaVersaoEstabelecimento(MensagemRespostaAtualizacaoVersao msg) throws ExcecaoCADFatal{
		try {
			FabricaDALEP.getBancoEP().beginTransaction( 7 );
			getRepositorioConfComponente().atualizaVersaoEstabelecimento(msg.getVersao(), msg.getDataHoraAgenda(), msg.getDescricaoErro(), msg.getLoja());
		    FabricaDALEP.getBancoEP().commitTransaction();
		}catch( Exception e) {
			FabricaDALEP.getBancoEP().rollbackTransaction();
			e.printStackTrace();				
		}	
	}
	
	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so the
	 * constructor needs no checked catch.
	 */
	static Class carregaClasse( String nomeClasse ){
		try{
			return Class.forName( nomeClasse );
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	

}
