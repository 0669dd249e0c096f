/*
 * Gives one logical database a transaction API by resolving its physical database id from the
 * "DALRelacional" configuration at construction and passing both ids on every call to the shared
 * AcopladorBDRelacional. Timeouts come from TimesOutBDRel, read once per instance, with
 * AcopladorBDRelacional.TIME_OUT_DEFAULT as fallback. The plain begin/commit/rollback calls and
 * the nested begin/setRollback/finish calls both go through that coupler, whose per-thread state
 * decides whether each call succeeds.
 */
package com.fensaro.services.dal.relacional.tiposGenericos;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.TimesOutBDRel;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntBancoLojas;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfaces.transacoes.IntBancoTransacoes;
import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;

public class BancoRelacionalGenerico implements IntBancoGeral, IntBancoLojas, IntBancoProdutos, IntBancoTransacoes
{

	private AcopladorBDRelacional acopladorAPIRel;

	private String idfBancoLogico;

	private String idfBancoFisico;


	public BancoRelacionalGenerico(String idfBancoLogico)throws ExcecaoCADFatal
	{

		// Must come before inicializaConfiguracoes, which looks up the physical id by the logical
		// id.
		this.setIDfBancoLogico(idfBancoLogico);


		acopladorAPIRel = AcopladorBDRelacional.getMyInstance();

    
		this.inicializaConfiguracoes();

	}



	public void beginTransaction(int option) throws ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida
	{
		this.beginTransactionWrapper(option, getTimeoutBanco());

	}

	/**
	 * Envia comando commit da transação.
	 */
	public void commitTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		this.acopladorAPIRel.commitTransaction(this.getIDfBancoFisico(), this.getIDfBancoLogico());
	}

	public String getIDfBancoFisico() {

		return this.idfBancoFisico;
	}

	/**
	 * Retorna o identificador do banco de dados.
	 * @return Identificador do banco de dados.
	 */
	public String getIDfBancoLogico() {

		return this.idfBancoLogico;
	}


	private void inicializaConfiguracoes()throws ExcecaoCADFatal{

		MensagensPorArquivo confBD = new MensagensPorArquivo("DALRelacional");

		try{
			// Any failure here, including a missing constant, becomes ExcecaoCADFatal with code
			// DALRL001, so construction fails instead of leaving the physical id unset.
			this.setIDfBancoFisico(confBD.getConstante(this.getIDfBancoLogico()).getDescricao());
		}catch(Exception e){
			throw new ExcecaoCADFatal("DALRL001", "", "Constante não encontrada em DALRelacional", e);
		}


	}


	/**
	* Envia comando rollback da transação; erros são ignorados.
	*
	*/
	public void rollbackTransaction() {
		try{
			this.acopladorAPIRel.rollbackTransaction(this.getIDfBancoFisico(), this.getIDfBancoLogico());
		}catch(Exception e){}
	}

	private void setIDfBancoFisico(String novoIdfBancoFisico){

		this.idfBancoFisico = novoIdfBancoFisico;
	}

	private void setIDfBancoLogico(String novoIdfBancoLogico){

		this.idfBancoLogico = novoIdfBancoLogico;
	}


	/**
	 * Codes 30 and 31 are refused here because the wrapper forces their timeout to 0; only
	 * beginTransaction(int) passes them on. A timeout of zero or less is refused too.
	 */
	public void beginTransaction(int option, long timeout) throws ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida {

		if( (option == 30) || (option == 31) || timeout <=0)
			throw new ExcecaoCADOpcaoInvalida();

		this.beginTransactionWrapper(option, timeout);
	}




	private void beginTransactionWrapper(int option, long timeout) throws ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida{

		int optionDef;
		long pTimeout = timeout;

		// opções 30 e 31 são mapeadas para 7 e 6, sem timeout
		if(option==30){
			optionDef = 7;
			pTimeout= 0;
		}else if(option==31){
			optionDef = 6;
			pTimeout= 0;
		}else{
		        optionDef=option;
		}

		this.acopladorAPIRel.beginTransaction(optionDef, this.getIDfBancoFisico(), this.getIDfBancoLogico(), pTimeout);
	}


	/**
	 * timeOut starts at -1, meaning not loaded; the first call parses the configured value for the
	 * logical id and caches it, using TIME_OUT_DEFAULT on any exception, such as a missing entry
	 * or non-numeric text. Later calls return the cached value.
	 */
	private long getTimeoutBanco(){

		if(timeOut==-1)
		{
		        try{
                timeOut= Integer.parseInt(TimesOutBDRel.getDescricao(this.getIDfBancoLogico()));
            }catch (Exception ex){
                timeOut=AcopladorBDRelacional.TIME_OUT_DEFAULT;
            }
		}

		return timeOut;

	}

	private long timeOut = -1;
	private long timerOutUtilizado = AcopladorBDRelacional.TIME_OUT_DEFAULT;

	public BancoRelacionalGenerico(String idfBancoLogico, long timeOut)throws ExcecaoCADFatal
	{

		this.setIDfBancoLogico(idfBancoLogico);

		acopladorAPIRel = AcopladorBDRelacional.getMyInstance();

		this.inicializaConfiguracoes();

		this.timerOutUtilizado = timeOut;

	}

	public void beginTransactionAninhado() throws ExcecaoCADFatal,ExcecaoCADOpcaoInvalida {


		// Always opens for writing (code 7) with the configured timeout.
		this.beginTransactionAninhadoWrapper(7, getTimeoutBanco());


	}

	private void beginTransactionAninhadoWrapper(int option, long timeout) throws ExcecaoCADFatal, ExcecaoCADOpcaoInvalida{

		int optionDef;
		long pTimeout = timeout;

		// opções 30 e 31 são mapeadas para 7 e 6, sem timeout
		if(option==30){
			optionDef = 7;
			pTimeout= 0;
		}else if(option==31){
			optionDef = 6;
			pTimeout= 0;
		}else{
		        optionDef=option;
		}

		this.acopladorAPIRel.beginTransactionAninhado(optionDef, this.getIDfBancoFisico(), this.getIDfBancoLogico(), pTimeout);
	}



	public void finishTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {


		// Closes one nesting level; only the call that brings the depth to 0 commits or rolls
		// back.
		this.acopladorAPIRel.finishTransaction(this.getIDfBancoFisico(), this.getIDfBancoLogico());

	}

	public void setRollback() {


		// Has no effect unless a nested transaction is open on this physical database in the
		// current thread.
		this.acopladorAPIRel.setRollback(this.getIDfBancoFisico());


	}

}
