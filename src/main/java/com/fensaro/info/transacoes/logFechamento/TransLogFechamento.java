/*
 * Models a closing-log record as a persistent transaction whose number, PDV and type are fixed
 * constants, so records differ only by date, store, status and key. The constructor starts the
 * status at STATUS_ABERTO and builds a ChaveTransacao from the same date and store. Getters fetch
 * persistent state before reading fields, and the status setter marks the object dirty. The two
 * fields are stored at indexes 1 and 2, matching TransLogFechamentoClassInfo.
 */
package com.fensaro.info.transacoes.logFechamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TransLogFechamento extends Transacao
{

	public final static String NUMERO_COMP_FECH = "SP";
	public final static int 	NUMERO_TRANS_FECH = 1;
	public final static int		TIPO_TRANS_FECH = 999;

	private String 		statusFechamento;

	public static final String STATUS_ABERTO = "Aberto";
	public static final String STATUS_FECHADO = "Fechado";
	public static final String STATUS_PROBLEMA = "Problema";

	private ChaveTransacao chaveTransacao;

	public TransLogFechamento(Data novaData, String loja)
		throws 	ExcecaoStringInvalido,	ExcecaoDataInvalida
	{
		super(NUMERO_TRANS_FECH,NUMERO_COMP_FECH, novaData, loja);
		this.statusFechamento=STATUS_ABERTO;
		// Built from the same constants passed to super, so two records for the same date and
		// store get equal key components.
		this.chaveTransacao= new ChaveTransacao(novaData,NUMERO_COMP_FECH,NUMERO_TRANS_FECH,loja);
	}

	/**
	 * Returns the constant without a fetch, since no persistent field is read.
	 */
	public int getNumero()
	{
		return NUMERO_TRANS_FECH;
	}

	public String getNumeroPDV()
	{
		return NUMERO_COMP_FECH;
	}

	public String getStatusFechamento()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.statusFechamento;
	}


	public int getTipoTransacao(){
		return TIPO_TRANS_FECH;
	}


	/**
	 * Accepts any string, and nothing restricts it to the three STATUS constants.
	 */
	public void setStatusFechamento(String status)
	{
		if ( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.statusFechamento = status;
	}

	public Chave getChave()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.chaveTransacao;
	}

	public String getChaveString(){

		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// Throws NullPointerException if the key is null, for example after clearContents.
		return chaveTransacao.toString();
	}

	public String getStatusFechamentoData(){
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// Gives, for example, "Fechado-" followed by getDataStr(). A null status prints as "null".
		return this.statusFechamento+"-"+this.getDataStr();
	}




	public void initializeContents(GenericObject odientry)
	{

		ClassInfo class_info =
		TransLogFechamento.myOdiClassInfoInstance;
		this.statusFechamento =
     odientry.getStringField(1, class_info);
		this.chaveTransacao =
     (ChaveTransacao)odientry.getClassField(2, class_info);
		super.initializeContents(odientry);
	}


	public void flushContents(GenericObject odientry)
	{
		ClassInfo class_info =
	TransLogFechamento.myOdiClassInfoInstance;
		odientry.setStringField(1,
		this.statusFechamento, class_info);
		odientry.setClassField(2,
		this.chaveTransacao, class_info);

		super.flushContents(odientry);
	}

	public void clearContents() {
		this.statusFechamento = null;
		this.chaveTransacao = null;
		super.clearContents();
	}


	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.logFechamento.TransLogFechamento");


	/**
	 * Constructor for ODI.
	 **/

	public TransLogFechamento (ClassInfo ci)
	{
		super(ci);
	}

}
