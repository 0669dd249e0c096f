package com.fensaro.info.transacoes.venda;

import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Cancellation, annulment, return or exchange transaction whose extra state lives in three
 * persistent arrays, so new attributes can be added as array slots without changing the stored
 * field layout.
 */
public class TransacaoCancAnulaDevTrocaExtensivel extends TransacaoCancAnulaDevTroca {
	private static final long serialVersionUID = 4023004828903968070L;
	//atributos auxiliares
	public static final int SENSIBILIZADO = 0;
	public static final int IMPRESSO = 1;
	public static final int CANCELADO = 2;
	
	/**
	 * Slot indexes into these arrays are the POS_ constants below; an index must never be reused
	 * for a different meaning, since stored objects keep the old contents.
	 */
	private boolean[] atributosBooleanos;
	private long[] atributosLong;
	private Object[] atributosObject;
	
	/**
	 * Indexes into atributosObject; the array is sized from the highest one, so a new slot must
	 * also become the new maximum used in inicializaArrays.
	 */
	private static final int POS_OBJ_ACAO_PEDIDO = 0;
	private static final int POS_OBJ_CLIENTE_TROCA = 1;
	private static final int POS_OBJ_VENDA_CHAVE_OPERADOR = 2;
	static final int POS_OBJ_CAMPANHAS_UTILIZADAS = 3;
	static final int POS_OBJ_MOTIVO_TROCA = 4;
	static final int POS_OBJ_PEDIDO_LISTA_CASAMENTO = 5;
	private static final int POS_OBJ_LOGINS_AUDITORIA_VALIDADOS = 6;
	static final int POS_OBJ_CODIGO_OPERADOR_CANCELAMENTO = 7;
	static final int POS_OBJ_NOME_OPERADOR_CANCELAMENTO = 8;
	static final int POS_OBJ_CODIGO_OPERADOR_AUTORIZACAO_CANCELAMENTO = 9;
	static final int POS_OBJ_NOME_OPERADOR_AUTORIZACAO_CANCELAMENTO = 10;
	static final int POS_OBJ_OBSERVACAO_TROCA = 11;
	static final int POS_OBJ_TIPO_EMISSOR = 12;
	static final int POS_OBJ_CANCELADO_SEFAZ = 13;
	private static final int POS_OBJ_CLIENTE_TROCA_EXT = 14;
	private static final int POS_OBJ_CLIENTE_TROCA_EXTENSIVEL = 15;
	
	/**
	 * Index into atributosBooleanos; slot 0 is the only one and sets that array's length to 1.
	 */
	private static final int POS_BOOLEAN_OFFLINE = 0;

	/**
	 * Indexes into atributosLong; slot 0 is never used by this class, and POS_CUPOM_VALE_TROCA
	 * sets the length to 4.
	 */
	private static final int POS_TROCA_STATUS_IMPRESSAO = 1;
	private static final int POS_VENDA_CUPOM = 2;
	private static final int POS_CUPOM_VALE_TROCA = 3;
	
	protected TransacaoCancAnulaDevTrocaExtensivel () {
		inicializaArrays();
	} //construtor
	
	public TransacaoCancAnulaDevTrocaExtensivel(int numero, String pdv,
			Data data, Chave chaveOperador, String loja,
			int tipoTransEfetuada) throws ExcecaoStringInvalido,
			ExcecaoDataInvalida, ExcecaoTipoInvalido {
		super(numero, pdv, data, chaveOperador, loja, tipoTransEfetuada);
		inicializaArrays();
	}

	/**
	 * @param campanhasUtilizadas
	 */
	public void setCampanhasUtilizadas(CSIVector campanhasUtilizadas) {
		// A negative ODIObjectState means the fields are not loaded yet, so the object is fetched
		// before the array reference is read. Every accessor repeats this check.
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] tmp = atributosObject;
		
		// The array is a separate persistent object, so it is marked dirty on its own before the
		// write; dirtying only this object would not save the changed slot.
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_CAMPANHAS_UTILIZADAS] = campanhasUtilizadas;
	}
		
	/**
	 * @return Retorna campanhasUtilizadas
	 */
	public CSIVector getCampanhasUtilizadas() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Stored arrays may be shorter than the current layout, so the length is checked before
		// slot 3 is read.
		if (atributosObject.length >= (POS_OBJ_CAMPANHAS_UTILIZADAS + 1)) {
			Object[] tmp = atributosObject; 
			ObjectStore.fetch(tmp);
			if (tmp[POS_OBJ_CAMPANHAS_UTILIZADAS] != null) {
				tmp = atributosObject;
				ObjectStore.fetch(tmp);
				return (CSIVector)tmp[POS_OBJ_CAMPANHAS_UTILIZADAS];
			}
		}
		// When slot 3 is empty or missing, slot 1 is tried and returned only if it holds a
		// CSIVector. Otherwise the result is null.
		Object[] tmp = atributosObject;
		ObjectStore.fetch(tmp);
		if (tmp[POS_OBJ_CAMPANHAS_UTILIZADAS - 2 ] instanceof CSIVector) {
			tmp = atributosObject;
			ObjectStore.fetch(tmp);
			return (CSIVector)tmp[POS_OBJ_CAMPANHAS_UTILIZADAS - 2 ];
		}
		return null;
	}
	
	public String getAcaoPedido() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] tmp = atributosObject;
		ObjectStore.fetch(tmp);
		return (String)tmp[POS_OBJ_ACAO_PEDIDO];
	}
	
	public void setAcaoPedido(String acaoPedido) {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] tmp = atributosObject;
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_ACAO_PEDIDO] = acaoPedido;
	}
	
	public Chave getChaveOperadorVenda() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] tmp = atributosObject;
		ObjectStore.fetch(tmp);
		return (Chave)tmp[POS_OBJ_VENDA_CHAVE_OPERADOR];
	}
	
	public void setChaveOperadorVenda(Chave chaveOperador) {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] tmp = atributosObject;
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_VENDA_CHAVE_OPERADOR] = chaveOperador;
	}
	
	public DadosClienteTroca getClienteTroca() {
		// A failed fetch or cast is turned into null instead of being thrown, so callers must
		// handle null.
		try {
			if(this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.fetch(tmp);
			return (DadosClienteTroca)tmp[POS_OBJ_CLIENTE_TROCA];
		}
		catch(Exception e) {
			return null;
		}
	}

	public DadosClienteTrocaExtensivel getClienteTrocaExt() {
		try {
			
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.fetch(tmp);
			return(DadosClienteTrocaExtensivel) tmp[POS_OBJ_CLIENTE_TROCA_EXT];
		}
		catch(Exception e) {
			return null;
		}
		
	}

	/**
	 * @return Retorna objeto ClienteTrocaExtensivel
	 */
	public ClienteTrocaExtensivel getClienteTrocaExtensivel() {
		try {
		
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.fetch(tmp);
			return (ClienteTrocaExtensivel) tmp[POS_OBJ_CLIENTE_TROCA_EXTENSIVEL];
		}
		catch(Exception e) {
			return null;
		}
	}
	
	public void setClienteTroca(DadosClienteTroca dadosClienteTroca) {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] tmp = atributosObject;
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_CLIENTE_TROCA] = dadosClienteTroca;
	}
	
	/**
	 * This overload writes slot 14, not slot 1, so which slot is set depends on the argument's
	 * static type.
	 */
	public void setClienteTroca(DadosClienteTrocaExtensivel dadosClienteTroca) {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] tmp = atributosObject;
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_CLIENTE_TROCA_EXT] = dadosClienteTroca;
	}
	
	public void setClienteTrocaExtensivel(ClienteTrocaExtensivel clienteTrocaExtensivel) {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] tmp = atributosObject;
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_CLIENTE_TROCA_EXTENSIVEL] = clienteTrocaExtensivel;
	}

	/**
	 * @return Retorna numeroCupomVenda.
	 */
	public int getNumeroCupomVenda() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Cupom numbers are kept as long and narrowed to int on read, so only values set through
		// the int setters round-trip unchanged.
		long[] tmp = atributosLong;
		ObjectStore.fetch(tmp);
		return (int)tmp[POS_VENDA_CUPOM];
	}
	/**
	 * @param numeroCupom Numero do cupom da venda que está sendo anulado/trocado.
	 */
	public void setNumeroCupomVenda(int numeroCupom) {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] tmp = atributosLong;
		ObjectStore.dirty(tmp);
		tmp[POS_VENDA_CUPOM] = numeroCupom;
	}

	/**
	 * @return Retorna statusImpressao
	 */
	public int getStatusImpressao() {
		// Values written so far match SENSIBILIZADO, IMPRESSO or CANCELADO, but any int is
		// accepted.
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] tmp = atributosLong;
		ObjectStore.fetch(tmp);
		return (int)tmp[POS_TROCA_STATUS_IMPRESSAO];
	}

	/**
	 * @param statusImpressao statusImpressao
	 */
	public void setStatusImpressao(int statusImpressao) {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] tmp = atributosLong;
		ObjectStore.dirty(tmp);
		tmp[POS_TROCA_STATUS_IMPRESSAO] = statusImpressao;
	}
	
	/**
	 * @return o numeroCupomValeTroca.
	 */
	public int getNumeroCupomValeTroca() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] tmp = atributosLong;
		ObjectStore.fetch(tmp);
		return (int)tmp[POS_CUPOM_VALE_TROCA];
	}
	/**
	 * @param numeroCupomValeTroca O numeroCupomValeTroca a set.
	 */
	public void setNumeroCupomValeTroca(int numeroCupomValeTroca) {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] tmp = atributosLong;
		ObjectStore.dirty(tmp);
		tmp[POS_CUPOM_VALE_TROCA] = numeroCupomValeTroca;
	}
	
	
	/**
	 * @return o motivoTroca.
	 */
	public String getMotivoTroca() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		Object[] tmp = atributosObject;
		ObjectStore.fetch(tmp);
		return (String)tmp[POS_OBJ_MOTIVO_TROCA];
	}
	/**
	 * @param motivo O motivoTroca a set.
	 */
	public void setMotivoTroca(String motivo) {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		Object[] tmp = atributosObject;
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_MOTIVO_TROCA] = motivo;
	}
	
	/**
	 * @return Retorna pedidoListaCassamento.
	 */
	public PedidoListaCasamento getPedidoListaCasamento() {
		try {
			if(this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			
			Object[] tmp = atributosObject;
			ObjectStore.fetch(tmp);
			return (PedidoListaCasamento)tmp[POS_OBJ_PEDIDO_LISTA_CASAMENTO];
		}
		catch(Exception e) {
			return null;
		}
	}

	/**
	 * @param pedidoListaCassamento Pedido Lista de Casamento.
	 */
	public void setPedidoListaCasamento(PedidoListaCasamento pedidoListaCassamento) {
		// If the write fails, the slot is still cleared to null after dirtying the array.
		try {
			if(this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_PEDIDO_LISTA_CASAMENTO] = pedidoListaCassamento;
		}
		catch(Exception e) {
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_PEDIDO_LISTA_CASAMENTO] = null;
		}
	}
	
	
	public boolean isOffline() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		boolean retorno = false;
		// atributosBooleanos can be null after clearContents, so the result then defaults to false
		// and setOffline does nothing.
		if (atributosBooleanos != null) {
			boolean[] tmp = atributosBooleanos;
			ObjectStore.fetch(tmp);
			retorno = tmp[POS_BOOLEAN_OFFLINE];
		}
		
		return retorno;
	}

	/**
	 * @param b
	 */
	public void setOffline(boolean b) {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		if (atributosBooleanos != null) {
			boolean[] tmp = atributosBooleanos;
			ObjectStore.dirty(tmp);
			tmp[POS_BOOLEAN_OFFLINE] = b;
		}
		
	}
	
	public CSIVector getLoginsAuditoriaValidados() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// 8 is the length needed to reach slot 7 and so covers slot 6; shorter stored arrays make
		// the getter return null and the setter skip the write.
		if (atributosObject.length >= 8) {
			Object[] tmp = atributosObject;
			ObjectStore.fetch(tmp);
			// An empty slot is filled with a new CSIVector and persisted, so on a current-length
			// array the getter never returns null.
			if (tmp[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] == null) {
				tmp = atributosObject;
				ObjectStore.dirty(tmp);
				tmp[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = new CSIVector();
			}
			tmp = atributosObject; 
			ObjectStore.fetch(tmp);
			return (CSIVector)tmp[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS];
		}
		return null;
	}

	/**
	 * @param loginsAuditoriaValidados
	 */
	public void setLoginsAuditoriaValidados(CSIVector loginsAuditoriaValidados) {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosObject.length >= 8) {
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = loginsAuditoriaValidados;
		}
	}
	
	/**
	 * Atributo usado para guardar o codigo do operador que efetua o cancelamento da troca/anulacao de venda.
	 * @return codigo do operador que está efetuando o cancelamento.
	 */
	public String getCodigoOperadorCancelamento() {
		try {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.fetch(tmp);
			return (String)tmp[POS_OBJ_CODIGO_OPERADOR_CANCELAMENTO];
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Atributo usado para guardar o codigo do operador que efetua o cancelamento da troca/anulacao de venda.
	 * @param codigoOperadorCancelamento codigo do operador que está efetuando o cancelamento.
	 */
	public void setCodigoOperadorCancelamento(String codigoOperadorCancelamento) {
		// On failure the code falls back to an empty string, not null. The other three operator
		// setters do the same.
		try {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_CODIGO_OPERADOR_CANCELAMENTO] = codigoOperadorCancelamento;
		}
		catch(Exception e) {
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_CODIGO_OPERADOR_CANCELAMENTO] = "";
		}
	}
	
	/**
	 * Atributo usado para guardar o nome do operador que efetua o cancelamento da troca/anulacao de venda.
	 * @return nome dO operador que está efetuando o cancelamento.
	 */
	public String getNomeOperadorCancelamento() {
		try {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.fetch(tmp);
			return (String)tmp[POS_OBJ_NOME_OPERADOR_CANCELAMENTO];
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Atributo usado para guardar o nome do operador que efetua o cancelamento da troca/anulacao de venda.
	 * @param nomeOperadorCancelamento nome do operador que está efetuando o cancelamento.
	 */
	public void setNomeOperadorCancelamento(String nomeOperadorCancelamento) {
		try {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_NOME_OPERADOR_CANCELAMENTO] = nomeOperadorCancelamento;
		}
		catch(Exception e) {
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_NOME_OPERADOR_CANCELAMENTO] = "";
		}
	}
	
	/**
	 * Atributo usado para guardar o codigo do operador que autoriza o cancelamento da troca/anulacao de venda.
	 * @return codigo do operador que está autorizando o cancelamento.
	 */
	public String getCodigoOperadorAutorizacaoCancelamento() {
		try {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.fetch(tmp);
			return (String)tmp[POS_OBJ_CODIGO_OPERADOR_AUTORIZACAO_CANCELAMENTO];
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Atributo usado para guardar o codigo do operador que autoriza o cancelamento da troca/anulacao de venda.
	 * @param codigoOperadorAutorizacaoCancelamento codigo do operador que está autorizando o cancelamento.
	 */
	public void setCodigoOperadorAutorizacaoCancelamento(String codigoOperadorAutorizacaoCancelamento) {
		try {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_CODIGO_OPERADOR_AUTORIZACAO_CANCELAMENTO] = codigoOperadorAutorizacaoCancelamento;
		}
		catch(Exception e) {
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_CODIGO_OPERADOR_AUTORIZACAO_CANCELAMENTO] = "";
		}
	}
	
	/**
	 * Atributo usado para guardar o nome do operador que autoriza o cancelamento da troca/anulacao de venda.
	 * @return nome dO operador que está autorizando o cancelamento.
	 */
	public String getNomeOperadorAutorizacaoCancelamento() {
		try {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.fetch(tmp);
			return (String)tmp[POS_OBJ_NOME_OPERADOR_AUTORIZACAO_CANCELAMENTO];
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Atributo usado para guardar o nome do operador que autoriza o cancelamento da troca/anulacao de venda.
	 * @param nomeOperadorAutorizacaoCancelamento nome do operador que está autorizando o cancelamento.
	 */
	public void setNomeOperadorAutorizacaoCancelamento(String nomeOperadorAutorizacaoCancelamento) {
		try {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_NOME_OPERADOR_AUTORIZACAO_CANCELAMENTO] = nomeOperadorAutorizacaoCancelamento;
		}
		catch(Exception e) {
			Object[] tmp = atributosObject;
			ObjectStore.dirty(tmp);
			tmp[POS_OBJ_NOME_OPERADOR_AUTORIZACAO_CANCELAMENTO] = "";
		}
	}
	
	/**
	 * Atributo usado para guardar a observacao da troca/anulacao de venda.
	 * @return observacao.
	 */
	public String getObservacaoTroca() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Arrays stored before this slot existed are too short, so reads return "" and writes are
		// ignored rather than failing with an index error. The tipo emissor and cancelado sefaz
		// accessors use the same guard.
		if (atributosObject == null || (atributosObject.length - 1) < POS_OBJ_OBSERVACAO_TROCA) {
			return "";
		}
		Object[] tmp = atributosObject;
		ObjectStore.fetch(tmp);
		return (String)tmp[POS_OBJ_OBSERVACAO_TROCA];
	}
	
	/**
	 * Atributo usado para guardar a observacao da troca/anulacao de venda.
	 * @param motivo observacao.
	 */
	public void setObservacaoTroca(String motivo) {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosObject == null || (atributosObject.length - 1) < POS_OBJ_OBSERVACAO_TROCA) {
			return;
		}
		Object[] tmp = atributosObject;
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_OBSERVACAO_TROCA] = motivo;
	}
	
	/**
	 * Atributo usado para guardar o tipo de emissor da troca/anulacao de venda.
	 * @return tipo de emissor.
	 */
	public String getTipoEmissor() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosObject == null || (atributosObject.length - 1) < POS_OBJ_TIPO_EMISSOR) {
			return "";
		}
		Object[] tmp = atributosObject;
		ObjectStore.fetch(tmp);
		return (String)tmp[POS_OBJ_TIPO_EMISSOR];
	}
	
	/**
	 * Atributo usado para guardar o tipo de emissor da troca/anulacao de venda.
	 * @param tipo tipo de emissor.
	 */
	public void setTipoEmissor(String tipo) {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosObject == null || (atributosObject.length - 1) < POS_OBJ_TIPO_EMISSOR) {
			return;
		}
		Object[] tmp = atributosObject;
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_TIPO_EMISSOR] = tipo;
	}

	/**
	 * Atributo usado para guardar o indicador de cancelado sefaz.
	 * @return indicador de cancelado sefaz
	 */
	public String getCanceladoSefaz() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosObject == null || (atributosObject.length - 1) < POS_OBJ_CANCELADO_SEFAZ) {
			return "";
		}
		Object[] tmp = atributosObject;
		ObjectStore.fetch(tmp);
		return (String)tmp[POS_OBJ_CANCELADO_SEFAZ];
	}
	
	/**
	 * Atributo usado para guardar o indicador de cancelado sefaz.
	 * @param valor indicador de cancelado sefaz.
	 */
	public void setCanceladoSefaz(String valor) {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosObject == null || (atributosObject.length - 1) < POS_OBJ_CANCELADO_SEFAZ) {
			return;
		}
		Object[] tmp = atributosObject;
		ObjectStore.dirty(tmp);
		tmp[POS_OBJ_CANCELADO_SEFAZ] = valor;
	}

	private void inicializaArrays () {
		// Bit 1 of ODIObjectState is tested to decide whether the object must be marked dirty
		// before its array fields are replaced.
		if((this.ODIObjectState & (1<<1)) != 0) {
			ObjectStore.dirty(this);
		}
		//cria os vetores auxiliares
		atributosObject = new Object[POS_OBJ_CLIENTE_TROCA_EXTENSIVEL+1];
		atributosBooleanos = new boolean[POS_BOOLEAN_OFFLINE+1];
		atributosLong = new long[POS_CUPOM_VALE_TROCA + 1];
	}
	//odi
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel");
	// Initializes the fields in obj with new values from the store
	public void initializeContents(GenericObject obj) {
		ClassInfo myClass = myOdiClassInfoInstance;
		// Field numbers 1 to 3 must match the order of the fields declared in the ClassInfo class.
		this.atributosBooleanos = (boolean[]) obj.getArrayField(1, myClass);
		this.atributosLong = (long[]) obj.getArrayField(2, myClass);
		this.atributosObject = (Object[]) obj.getArrayField(3, myClass);
		// The superclass contents are read after this class's arrays, and flushContents writes
		// them in the same order.
		super.initializeContents(obj);
	}
	// Flushes the fields of this object into obj
	public void flushContents(GenericObject obj) {
		ClassInfo myClass = myOdiClassInfoInstance;
		obj.setArrayField(1, this.atributosBooleanos, myClass);
		obj.setArrayField(2, this.atributosLong, myClass);
		obj.setArrayField(3, this.atributosObject, myClass);
		super.flushContents(obj);
	}
	// Sets the fields to null
	public void clearContents() {
		this.atributosBooleanos = null;
		this.atributosLong = null;
		this.atributosObject = null;
		super.clearContents();
	}
	/**
	 * Used only by the store when it creates the object; no arrays are allocated, since
	 * initializeContents fills them.
	 */
	public TransacaoCancAnulaDevTrocaExtensivel(ClassInfo cl) {
		super(cl);
	}
}
