package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * É considerado um item lançado no cupom fiscal.
 */
public class ItemPagamento extends EventoTransacao {

	/**
	 * The "cupom fiscal" javadoc above describes this as a receipt line, yet the class holds only
	 * the payment's Recebimento.
	 */
	public static final String RECEBIMENTO_INVALIDO = "RECEBIMENTO_INVALIDO";
	
	/**
	 * O recebimento representa a quitação financeira desta transação.
	 */
	private Recebimento recebimento;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ItemPagamento");

	public ItemPagamento()
	{

	}

	/**
	 * @param nsu NSU é o número sequencial de uma transacao de venda
	 * @param hora hora em que o resposta de autorização de recebimento foi recebida.
	 * @pre novoRecebimento <> null
	 * @param novoRecebimento Recebimento feito nesta venda.
	 */
	public ItemPagamento(
		String nsu,
		Hora hora,
		Recebimento novoRecebimento)
		throws
			ExcecaoStringInvalido,
			ExcecaoHoraInvalida,
			ExcecaoRecebimentoInvalido
	{
		super(nsu, hora);
		this.setRecebimento(novoRecebimento);
	}

	/**
	 * @return Dados relativos ao recebimento
	 */
	public DadoEventoTransacao getDado() {
		DadoItemPagamento dados = new DadoItemPagamento();
		if(this.getNsu()!=null) {
			DadoString dadoNsu = new DadoString();
			dadoNsu.setValor(this.getNsu());
			dados.setNsu(dadoNsu);
		}
		if(this.getHora()!=null) {
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(this.getHora());
			dados.setHora(dadoHora);
		}
		// Only the a-prazo and a-vista kinds are copied; any other Recebimento subtype is left out
		// of the transfer object.
		if(this.getRecebimento() instanceof RecebimentoAPrazo) {
			DadoRecebimentoAPrazo dadoRecebimento = 
				(DadoRecebimentoAPrazo) ((RecebimentoAPrazo) this.getRecebimento()).getDado();
			dados.setRecebimento(dadoRecebimento);
		}
		else if(this.getRecebimento() instanceof RecebimentoAVista) {
			DadoRecebimentoAVista dadoRecebimento = 
				(DadoRecebimentoAVista) ((RecebimentoAVista) this.getRecebimento()).getDado();
			dados.setRecebimento(dadoRecebimento);
		}
		return(dados);
	}

	public Recebimento getRecebimento() 
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (this.recebimento);
	}
	/**
	 * @param novoRecebimento O recebimento e seus dados
	 * @pre novoRecebimento <> null
	 */
	public void setRecebimento(Recebimento novoRecebimento) 
	throws ExcecaoRecebimentoInvalido 
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null value is rejected before dirty, so a failed call leaves the object unmodified.
		if(novoRecebimento == null) {
			throw(new ExcecaoRecebimentoInvalido(RECEBIMENTO_INVALIDO));
		}
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.recebimento = novoRecebimento;
	}
	private static final long serialVersionUID = 4068924464261247654L;

	/**
	 * Carrega os campos persistentes a partir do objeto genérico.
	 */
	public void initializeContents(GenericObject object) {
		// Index 1 matches the single entry in ItemPagamentoClassInfo.
		this.recebimento = (Recebimento) object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Grava os campos persistentes no objeto genérico.
	 */
	public void flushContents(GenericObject object) {
		object.setClassField(1, this.recebimento, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		this.recebimento = null;
		super.clearContents();
	}

	public ItemPagamento(ClassInfo info) {
		super(info);
	}
}
