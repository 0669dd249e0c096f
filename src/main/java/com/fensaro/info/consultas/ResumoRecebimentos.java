/*
 * Keeps a persistent summary of receipts for one store, one period (vigencia) and one form of
 * receipt, and also serves as a credit title (TituloCredito) that can be tied to a bordero number.
 * atualizaResumo folds each payment item into the running totals: it adds the item's value times
 * sinal to valorRecebimentos, adds it to totalAPrazo when the receipt is deferred, and moves the
 * client count by sinal. The bordero methods act on shared fields in sequence: associaBordero
 * links a number and value, alteraValorBorderado and setValorBorderadoConfirmado adjust it,
 * marcaTituloDepositado records the account, and retiraTituloBordero clears it. Getters call
 * ObjectStore.fetch when the object is not yet loaded, and setters call ObjectStore.dirty before
 * writing. initializeContents, flushContents and clearContents map the eleven own fields to
 * numbered persistent slots before delegating to the superclass.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloResumoRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;

/**
 * Type code 2 is used both by getTipo and by the key built in getChave, so the two must stay
 * equal.
 */
public class ResumoRecebimentos extends com.fensaro.info.consultas.Resumo implements com.fensaro.info.interfacesTitulosCreditos.TituloCredito {
	
	/**
	 * Part of the key and the sole ordering criterion in compareTo; setFormaRecebimento rejects
	 * null, so it is non-null outside persistence loading.
	 */
	private String formaRecebimento;
	/**
	 * Running total of receipts; setValorRecebimentos refuses null and rounds to two decimals, so
	 * after any setter call it has scale 2.
	 */
	private com.fensaro.util.CSIBigDecimal valorRecebimentos;
	/**
	 * Moves by sinal on each atualizaResumo call; the setter does not check the range, so a run of
	 * reversals can drive it below zero.
	 */
	private int qtdeClientes;
	/**
	 * Subset of valorRecebimentos coming only from RecebimentoAPrazo receipts, kept at two
	 * decimals by setTotalAPrazo.
	 */
	private com.fensaro.util.CSIBigDecimal totalAPrazo;
	/**
	 * Error code passed to ExcecaoStringInvalido when the form of receipt is rejected.
	 */
	public static final String RE12 = "RE12";
	/**
	 * Persisted in slot 5 and cleared with the others; getIdfTitulo builds a new
	 * ChaveTituloResumoRecebimento from getChave instead of reading this field.
	 */
	private com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloResumoRecebimento chaveTitulo;
	/**
	 * Zero means no bordero is linked: associaBordero refuses to link while it is above zero, and
	 * retiraTituloBordero puts it back to zero.
	 */
	private long numeroBorderoAssociado;
	/**
	 * Empty string until marcaTituloDepositado stores an account, and reset to empty when the
	 * title leaves its bordero.
	 */
	private java.lang.String numeroContaCorrenteDepositoTitulo;
	/**
	 * Portion of the receipts assigned to the bordero; getSaldo subtracts it from
	 * valorRecebimentos.
	 */
	private com.fensaro.util.CSIBigDecimal valorBorderado;
	/**
	 * Detail records kept per summary; incluiDetalhe, buscaDetalhe, consulta and excluiDetalhe all
	 * delegate to this collection.
	 */
	private ConjuntoDetalheResumoRecebimento detalhes;
	/**
	 * Confirmed bordero amount, subtracted in getSaldoConfirmado; unlike valorBorderado it may be
	 * zero.
	 */
	public CSIBigDecimal valorBorderadoConfirmado;
	/**
	 * Refunded amount, subtracted from the receipts both in getValorTitulo and in
	 * getSaldoConfirmado.
	 */
	public CSIBigDecimal valorReembolsado;

	//Serial Version Identifier - NAO ALTERAR
	private static final long serialVersionUID = -6963601986940537954L;
	/**
	 * Class metadata handed to every GenericObject get and set call in initializeContents and
	 * flushContents so the slot numbers resolve against this class.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.consultas.ResumoRecebimentos");

/**
 * Builds an empty summary with only the form of receipt set; counts and the bordero number stay at
 * the int/long default of zero.
 */
public ResumoRecebimentos(Vigencia vigencia, String loja, String formaRecebimento) throws com.fensaro.services.exceptions.ExcecaoStringInvalido, ExcecaoVigenciaInvalida{
	super(loja, vigencia);
	// Zero shifted two places left gives a two-decimal zero, matching the scale the setters
	// produce, and keeps getSaldo and getDados from seeing null.
	this.valorRecebimentos = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);
	this.totalAPrazo = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);

	// Starting with an empty account instead of null lets getNumeroContaCorrenteDeposito return a
	// string before any deposit is marked.
	this.numeroContaCorrenteDepositoTitulo = "";
	this.valorBorderado = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);
	// A fresh detail collection is created here because every detail method dereferences it
	// without a null check.
	this.detalhes = new ConjuntoDetalheResumoRecebimento();
	this.valorBorderadoConfirmado = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);
	this.valorReembolsado = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);
	
	// torna válido o resumo através dos outros setters
	this.setFormaRecebimento(formaRecebimento);
}
	/**
	 * Construtor do ResumoRecebimentos
	 * @param vigencia
	 * @param formaRecebimento
	 * @param valorRecebimentos
	 * @param qtdeClientes
	 * @param totalAPrazo
	 */
	public ResumoRecebimentos(Vigencia vigencia, String loja,
								 String formaRecebimento,
								 CSIBigDecimal valorRecebimentos,
								 int qtdeClientes,
								 CSIBigDecimal totalAPrazo) 
					throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoDadoInvalido {
		
		// Store and period are handed to the superclass first; the exceptions this constructor
		// declares for them come from there.
		super(loja, vigencia);
		
		// Defaults are set before the setters run so that a failing setter still leaves no null
		// money field behind.
		this.valorRecebimentos = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);
		this.totalAPrazo = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);

		this.numeroContaCorrenteDepositoTitulo = "";
		this.valorBorderado = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);
		this.detalhes = new ConjuntoDetalheResumoRecebimento();
		this.valorBorderadoConfirmado = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);
		this.valorReembolsado = com.fensaro.util.CSIBigDecimal.getZero().movePointLeft(2);
		
		// torna válido o resumo através dos outros setters
		this.setFormaRecebimento(formaRecebimento);
		this.setValorRecebimentos(valorRecebimentos); //gera exceção
		this.setQtdeClientes(qtdeClientes);
		// Each money setter rounds half-up to two decimals, so the main test's inputs 90.5 and
		// 100.6 are stored as 90.50 and 100.60.
		this.setTotalAPrazo(totalAPrazo);
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.info.consultas.Resumo.atualizaResumo(ItemPagamento itemPagamento, int sinal);
	 */
	public void atualizaResumo(ItemPagamento itemPagamento, int sinal) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {

		//atualiza o total de recebimentos do resumo
		CSIBigDecimal valorReceb = obtemValorRecebimento(itemPagamento);
		// sinal is +1 to add an item and -1 to remove it; with a total of 90.50 and an item of
		// 25.00 under sinal -1, the total becomes 65.50. A receipt of neither known type yields
		// zero, so totals stay put but the client count still moves.
		this.setValorRecebimentos(this.getValorRecebimentos().add(valorReceb.multiply( new CSIBigDecimal( String.valueOf(sinal) ) ) ) );
		
		//atualiza total a prazo
		//se for recebimento a prazo, somar ao total
		if ( itemPagamento.getRecebimento() instanceof com.fensaro.info.recebimentos.RecebimentoAPrazo ){
			// The same signed value is added here only for RecebimentoAPrazo, so totalAPrazo never
			// counts an à vista receipt.
			this.setTotalAPrazo(this.getTotalAPrazo().add(valorReceb.multiply( new CSIBigDecimal( String.valueOf(sinal) ) ) ) );
		}
		
		//atualiza quantidade de clientes
		this.setQtdeClientes(this.getQtdeClientes() + (1 * sinal) );
	}

	/**
	 * Compara dois resumos pela forma de recebimento
	 * @return
	 */
	public int compareTo(com.fensaro.info.consultas.Resumo resumo, int tipoComparacao) {
		// tipoComparacao is not consulted; every comparison is by form of receipt.
		int retorno = 0;
		
		// The argument must be a ResumoRecebimentos; any other Resumo makes this cast throw
		// ClassCastException.
		com.fensaro.info.consultas.ResumoRecebimentos resumo2 = (com.fensaro.info.consultas.ResumoRecebimentos) resumo;
		
		String fRecebimento = resumo2.getFormaRecebimento();
		// Plain String ordering, case-sensitive: "Cartao" sorts before "Cheque" because 'a'
		// precedes 'h', and "cheque" sorts after both.
		retorno = this.getFormaRecebimento().compareTo(fRecebimento);
		return retorno;
	}

	/**
	 * Retorna a chave padrão para o ResumoRecebimentos
	 * A chave será no formato: ChaveResumo(tipo,vigencia,codigoLoja,formaRecebimento)
	 * Tipo: 2
	 * @return
	 */
	public com.fensaro.info.tiposGerais.Chave getChave() {
		// The object is fetched first so formaRecebimento and the inherited loja field hold stored
		// values, not the nulls left by clearContents.
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// A new key object is built on each call from type 2, period, store and form, so two
		// summaries differing only by form get different keys.
		return new ChaveResumo(2, this.getVigencia(), super.loja, this.formaRecebimento);
	}

	/**
	 * Retorna os dados do resumo
	 */
	public com.fensaro.info.tiposGerais.DadosGerais getDados() {
		// Copies each field into a DadosResumoRecebimentos, wrapping it in the matching Dado type;
		// null fields are skipped and stay unset in the result.
		com.fensaro.info.consultas.DadosResumoRecebimentos dados = new com.fensaro.info.consultas.DadosResumoRecebimentos();

		if (this.getLoja() != null) {
			com.fensaro.info.tiposGerais.DadoString dadoLoja = new com.fensaro.info.tiposGerais.DadoString();
			dadoLoja.setValor(this.getLoja());
			dados.setLoja(dadoLoja);
		}

		// The wrapper is picked by the period's concrete class; a period of any other class leaves
		// the vigencia unset in the result.
		if (this.getVigencia() instanceof VigenciaAnual) {
			DadoVigenciaAnual dadoVigencia = new DadoVigenciaAnual();
			dadoVigencia.setValor((VigenciaAnual) this.getVigencia());
			dados.setVigencia(dadoVigencia);
		} else if (this.getVigencia() instanceof VigenciaDiaria) {
			DadoVigenciaDiaria dadoVigencia = new DadoVigenciaDiaria();
			dadoVigencia.setValor((VigenciaDiaria) this.getVigencia());
			dados.setVigencia(dadoVigencia);
		} else if (this.getVigencia() instanceof VigenciaMensal) {
			DadoVigenciaMensal dadoVigencia = new DadoVigenciaMensal();
			dadoVigencia.setValor((VigenciaMensal) this.getVigencia());
			dados.setVigencia(dadoVigencia);
		} else if (this.getVigencia() instanceof VigenciaSemanal) {
			DadoVigenciaSemanal dadoVigencia = new DadoVigenciaSemanal();
			dadoVigencia.setValor((VigenciaSemanal) this.getVigencia());
			dados.setVigencia(dadoVigencia);
		}
		
		if (this.getDataInicioValidade() != null) {
			com.fensaro.info.tiposGerais.DadoData dadoDataInicioValidade = new com.fensaro.info.tiposGerais.DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		if (this.getDataUltimaAlteracao() != null) {
			com.fensaro.info.tiposGerais.DadoData dadoDataUltimaAlteracao = new com.fensaro.info.tiposGerais.DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		
		if (this.getFormaRecebimento() != null) {
			com.fensaro.info.tiposGerais.DadoString dadoFormaRecebimento = new com.fensaro.info.tiposGerais.DadoString();
			dadoFormaRecebimento.setValor(this.getFormaRecebimento());
			dados.setFormaRecebimento(dadoFormaRecebimento);
		}
		if (this.getValorRecebimentos() != null) {
			com.fensaro.info.tiposGerais.DadoCSIBigDecimal dadoValorRecebimentos = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
			dadoValorRecebimentos.setValor(this.getValorRecebimentos());
			dados.setValorRecebimentos(dadoValorRecebimentos);
		}
		
		// The client count is a primitive, so it is always copied, zero included.
		com.fensaro.info.tiposGerais.DadoInt dadoQtdeClientes = new com.fensaro.info.tiposGerais.DadoInt();
		dadoQtdeClientes.setValor(this.getQtdeClientes());
		dados.setQtdeClientes(dadoQtdeClientes);

		if (this.getTotalAPrazo() != null) {
			com.fensaro.info.tiposGerais.DadoCSIBigDecimal dadoTotalAPrazo = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
			dadoTotalAPrazo.setValor(this.getTotalAPrazo());
			dados.setTotalAPrazo(dadoTotalAPrazo);
		}
		return dados;
	}

	public String getFormaRecebimento() {
		// A negative state means the stored fields are not loaded yet; fetch loads them before the
		// field is read.
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return formaRecebimento;
	}

	public int getQtdeClientes() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return qtdeClientes;
	}

	/**
	 * Constant 2, the same type code used in getChave.
	 */
	public int getTipo() {
		return 2;
	}
	
	/**
	 * @return
	 */
	public com.fensaro.util.CSIBigDecimal getTotalAPrazo() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return totalAPrazo;
	}
	public com.fensaro.util.CSIBigDecimal getValorRecebimentos() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return this.valorRecebimentos;
	}
	
	/**
	 * @param dataInicio
	 * @param dataFim
	 * @param lojaInicio
	 * @param lojaFim
	 * @return
	 */
	public boolean isConsolidacaoMovtoLoja(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim) {
		boolean retorno = false;
		// The cast assumes a daily period; a summary with any other vigencia makes this method
		// throw ClassCastException.
		VigenciaDiaria vd = (VigenciaDiaria)this.getVigencia();
		Data tData = vd.getData();

		// Store codes are bounded by string order, inclusive at both ends: with bounds "Loja001"
		// and "Loja010", "Loja005" passes but "Loja1" fails because '1' sorts after '0'.
		if ( 	(this.getLoja().compareTo(lojaInicio) >= 0)	&&
		   			(this.getLoja().compareTo(lojaFim) <= 0)		&&
		   			(tData.antes(dataInicio, false, true))			&&
		   			(tData.depois(dataFim, false, true)) )	{
			   
				retorno = true;    
		}	// Resumo estah no range procurado
		return retorno;
	}
	
	/**
	 * Método para testar a classe Resumo
	 * Serão criados resumos e forçadas exceções
	 * @param...
	 */
	public static void main(String[] args) {
		
		// Manual check run from the command line: one valid construction whose fields are printed,
		// then several invalid ones expected to throw.
		CSIDebug.println("Inicio do teste de ResumoRecebimentos");
		CSIDebug.println("#########################################");
		
		CSIDebug.println("Vou criar Resumo");
		//parâmetros de entrada
		VigenciaDiaria vigencia = new VigenciaDiaria(new Data());
		String loja = "Loja001";
		String formaRecebimento = "Cheque";
		int qtdeClientes = 10;
		CSIBigDecimal totalAPrazo = new CSIBigDecimal("100.6");
		CSIBigDecimal valorRecebimentos = new CSIBigDecimal("90.5");
		
		try {
		
		//criando o ResumoRecebimentos
			ResumoRecebimentos resRecebimentos = new ResumoRecebimentos(vigencia, loja, formaRecebimento, valorRecebimentos, qtdeClientes, totalAPrazo);

			CSIDebug.println("O Resumo que criei foi:");
			CSIDebug.println("Tipo: " + resRecebimentos.getTipo());
			// Each getChave call builds a new key, so every printed line here works on its own key
			// instance.
			CSIDebug.println("(Chave) Tipo: " + ((ChaveResumo)resRecebimentos.getChave()).getTipo());
			CSIDebug.println("(Chave) Vigencia: " + ((VigenciaDiaria)((ChaveResumo)resRecebimentos.getChave()).getVigencia()).getData().dataToString());
			CSIDebug.println("(Chave) loja: " + ((ChaveResumo)resRecebimentos.getChave()).getLoja());
			CSIDebug.println("(Chave) Restante: " + ((ChaveResumo)resRecebimentos.getChave()).getResto());
			CSIDebug.println("Vigencia: " + ((VigenciaDiaria)resRecebimentos.getVigencia()).getData().dataToString());
			CSIDebug.println("Loja: " + resRecebimentos.getLoja());
			CSIDebug.println("FormaRecebimento: " + resRecebimentos.getFormaRecebimento());
			CSIDebug.println("QtdeClientes: " + resRecebimentos.getQtdeClientes());
			CSIDebug.println("TotalAPrazo: " + resRecebimentos.getTotalAPrazo());
			CSIDebug.println("ValorRecebimentos: " + resRecebimentos.getValorRecebimentos());
			
			CSIDebug.println("#################################################################");
			CSIDebug.println("Teste das Excecoes");
			CSIDebug.println("#################################################################");

			// Each invalid case has its own try so a thrown exception does not stop the cases
			// after it.
			CSIDebug.println("Vou criar um resumo com uma vigencia null. tem gerar excecao");
			VigenciaDiaria vigTeste = null;
			try {
				new ResumoRecebimentos(vigTeste, loja, formaRecebimento, valorRecebimentos, qtdeClientes, totalAPrazo);
			} catch (ExcecaoVigenciaInvalida e) {
				e.printStackTrace();
			}
			
			CSIDebug.println("#################################################################");
			CSIDebug.println("Vou criar um resumo com uma loja null. tem gerar excecao");
			try {
				String lojaTeste = null;
				new ResumoRecebimentos(vigencia, lojaTeste, formaRecebimento, valorRecebimentos, qtdeClientes, totalAPrazo);
			} catch (ExcecaoStringInvalido e) {
				e.printStackTrace();
			}

			CSIDebug.println("#################################################################");
			CSIDebug.println("Vou criar um resumo com uma loja \"\". tem gerar excecao");
			try {
				String lojaTeste = "";
				new ResumoRecebimentos(vigencia, lojaTeste, formaRecebimento, valorRecebimentos, qtdeClientes, totalAPrazo);
			} catch (ExcecaoStringInvalido e) {
				e.printStackTrace();
			}

			CSIDebug.println("#################################################################");
			CSIDebug.println("Vou criar um resumo com uma Forma Recebimento \"\". tem gerar excecao");
			try {
				String formaRecTeste = "";
				new ResumoRecebimentos(vigencia, loja, formaRecTeste, valorRecebimentos, qtdeClientes, totalAPrazo);
			} catch (ExcecaoStringInvalido e) {
				e.printStackTrace();
			}

			CSIDebug.println("#################################################################");
			CSIDebug.println("Vou criar um resumo com uma Forma Recebimento null. tem gerar excecao");
			try {
				String formaRecTeste = null;
				new ResumoRecebimentos(vigencia, loja, formaRecTeste, valorRecebimentos, qtdeClientes, totalAPrazo);
			} catch (ExcecaoStringInvalido e) {
				e.printStackTrace();
			}		

		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
		} catch (ExcecaoVigenciaInvalida e) {
			e.printStackTrace();
		}
	}

	public CSIBigDecimal obtemValorRecebimento( EventoTransacao eventoTransacao ) {
		CSIBigDecimal valRecebimentos = CSIBigDecimal.getZero();
		
		// Only ItemPagamento events are supported; any other EventoTransacao makes this cast throw
		// ClassCastException.
		ItemPagamento ip = (ItemPagamento)eventoTransacao;
		
		valRecebimentos = obtemValorRecebimento( ip );
		
		return valRecebimentos; 
	}
	
	public CSIBigDecimal obtemValorRecebimento(ItemPagamento itemPagamento){
	
		// Stays zero when the receipt is neither à vista nor a prazo, which callers then add as
		// zero.
		CSIBigDecimal valRecebimentos = CSIBigDecimal.getZero();
		if ( itemPagamento.getRecebimento() instanceof com.fensaro.info.recebimentos.RecebimentoAVista ){
			CSIDebug.println("ResumoRecebimentos::obtemValorRecebimento(ItemPagamento)::recebimento a vista");
			valRecebimentos = ((com.fensaro.info.recebimentos.RecebimentoAVista)itemPagamento.getRecebimento()).getValorRecebimento();
		}
		
		// This test runs after the à vista test, not as an else, so the a prazo value is the one
		// kept if both apply.
		if ( itemPagamento.getRecebimento() instanceof com.fensaro.info.recebimentos.RecebimentoAPrazo ){
			CSIDebug.println("ResumoRecebimentos::obtemValorRecebimento(ItemPagamento)::recebimento a prazo");
			valRecebimentos = ((com.fensaro.info.recebimentos.RecebimentoAPrazo)itemPagamento.getRecebimento()).getValorRecebimento();
		}
		CSIDebug.println("ResumoRecebimentos::obtemValorRecebimento(ItemPagamento)::o valor do recebimento e " + valRecebimentos);
		
		return valRecebimentos;
	}
	
	
public void setFormaRecebimento(String nFormaRecebimento) throws com.fensaro.services.exceptions.ExcecaoStringInvalido{
	// Fetch happens before validation so a rejected value leaves the loaded state intact and
	// nothing is marked dirty.
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	// Null and the "" literal are rejected with code RE12; the dirty mark and assignment only
	// happen on the else path.
	if ((nFormaRecebimento == null) || (nFormaRecebimento == "")){
		throw new ExcecaoStringInvalido(RE12,"","Forma de recebimento nula ou vazia.");
	} else{
		// Bit 2 of the state triggers ObjectStore.dirty before the write, so the change is
		// recorded for the persistent copy.
		if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
		this.formaRecebimento = nFormaRecebimento;
	}
}
	/**
	 * No range check: negative counts are stored as given, which is what lets atualizaResumo
	 * reverse items.
	 */
	public void setQtdeClientes(int nQtdeClientes) {		if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
		this.qtdeClientes = nQtdeClientes;
	}
/**
 * @param nTotalAPrazo
 */
public void setTotalAPrazo(CSIBigDecimal nTotalAPrazo) {
	
	if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
	// Half-up rounding to two places, e.g. 10.005 becomes 10.01 and 10.004 becomes 10.00; a null
	// argument throws NullPointerException here.
	this.totalAPrazo = nTotalAPrazo.setScale(2, BigDecimal.ROUND_HALF_UP);
}
	/**
	 * @param nValorRecebimentos
	 */
	public void setValorRecebimentos(CSIBigDecimal nValorRecebimentos) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Null is refused with local code RES001, leaving the current total untouched.
		if (nValorRecebimentos == null){
			throw new ExcecaoDadoInvalido("","","O valor de vendas do ResumoRecebimento não pode ser null.",
												new ExcecaoLocal("RES001"));
		}
		if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
		// Rounded half-up to two decimals, so 12.345 is stored as 12.35 and 12.344 as 12.34.
		this.valorRecebimentos = nValorRecebimentos.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * @param numero
	 * @param novoValorBorderado
	 * @throws ExcecaoNumeroBorderoNaoAssociado
	 * @throws ExcecaoValorBorderadoInvalido
	 */
	public void alteraValorBorderado(long numero, CSIBigDecimal novoValorBorderado) 
	throws com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado, com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Checks run in order: null value, then bordero number match, then range; the first
		// failure throws and nothing is written.
		if ((novoValorBorderado == null))
			throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("");
		else {
			// The value must be above zero and at most the receipts total: with valorRecebimentos
			// 90.50, 0 and 90.51 are refused while 90.50 is accepted.
			if (numero != this.numeroBorderoAssociado)
				throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado("");
			else if (novoValorBorderado.lesserOrEquals(CSIBigDecimal.ZERO) || novoValorBorderado.greater(this.getValorRecebimentos()))
				throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("");
			else {
				// Stored as given without rescaling, unlike setValorBorderado which rounds to two
				// decimals.
				if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
				this.valorBorderado = novoValorBorderado;
			}
		}
	}

	/**
	 * @param numero
	 * @param novoValorBorderado
	 * @throws ExcecaoDadoInvalido
	 */
	public void associaBordero(long numero, CSIBigDecimal novoValorBorderado) 
	throws com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoJaAssociado, com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido {
		// Linking needs a positive number, no bordero already linked, and a value in the same
		// range alteraValorBorderado enforces.
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		if ((novoValorBorderado == null))
			throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("");
		else {
			// A zero or negative number is refused before the link state is looked at.
			if (numero <= 0)
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("");
			else if (this.numeroBorderoAssociado > 0)
				throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoJaAssociado("");
			else if (novoValorBorderado.lesserOrEquals(CSIBigDecimal.ZERO) || novoValorBorderado.greater(this.getValorRecebimentos()))
				throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("");
			else {
				if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
				// Value and number are written together so a linked bordero always carries its
				// value.
				this.valorBorderado = novoValorBorderado;
				this.numeroBorderoAssociado = numero;
			}
		}
	}

	/**
	 * @return
	 */
	public String getCodigoEstruturaAssociada() {
		// The form of receipt serves as the associated structure code for the title.
		return this.getFormaRecebimento();
	}

	/**
	 * @return
	 */
	public String getCodigoLoja() {
		return this.getLoja();
	}

	/**
	 * @return
	 */
	public String[] getDadosTituloCredito() {
		return null;
	}

	/**
	 * @return
	 */
	public Data getDataMovto() {
		// Picks a representative movement date from the period kind, using the numeric type codes
		// 1, 2 and 3 for annual, monthly and weekly periods; any other code is cast to a daily
		// period.
		Vigencia vig = this.getVigencia();
		// For a past year this yields the last day of that year, for a future year its first day,
		// and for the current year today's date.
		if (vig.getTipo() == 1){
			
			//se for vigenciaAnual deve retornar o último dia do ano caso seja ano passado,
			// o primeiro dia do ano caso seja ano futuro ou a data atual
			//caso seja o ano atual.
			VigenciaAnual vigAnu = (VigenciaAnual)vig;
			Data aux = new Data();
			if (vigAnu.getAno() == aux.getAno()){
				return aux;
			}else{
				
				if (vigAnu.getAno() < aux.getAno()){
					//é ano passado portanto último dia
					try{
						return new Data(31, 12, vigAnu.getAno());
					} catch (Exception e){}
				}else{
					//é ano que ainda nem começou portanto primeiro dia do ano
					try{
						return new Data(1, 1, vigAnu.getAno());
					} catch (Exception e){}
				}
			}
			
		}else{
			if (vig.getTipo() == 2){
				
				//se for vigenciaMensal deve retornar o dia 15 do mes caso seja mes passado,
				// o primeiro dia do mes caso seja mes futuro ou a data atual
				//caso seja o mes atual.
				VigenciaMensal vigMens = (VigenciaMensal)vig;
				Data aux = new Data();
				if (aux.getAno() ==  vigMens.getAno()) {
					if (aux.getMes() == vigMens.getMes()){
						return aux;
					}else{
						// Within the current year, an earlier month yields day 15 of that month
						// and a later month its first day.
						if (aux.getMes() >  vigMens.getMes()){
							//é mes passado portanto dia 15
							try{
								return new Data(15, vigMens.getMes(), vigMens.getAno());
							} catch (Exception e){}
						}else{
							//é mes que ainda nem começou portanto primeiro dia do mes
							try{
								return new Data(1, vigMens.getMes(), vigMens.getAno());
							} catch (Exception e){}
						}
					}
				} else {
					// For a different year the same rule applies by year alone: an earlier year
					// gives day 15 of the period's month, a later one its first day.
					if (aux.getAno() > vigMens.getAno()){
						//é ano passado portanto dia 15 do mes
						try{
							return new Data(15, vigMens.getMes(), vigMens.getAno());
						} catch (Exception e){}
					}else{
						//é ano que ainda nem começou portanto primeiro dia do mes
						try{
							return new Data(1, vigMens.getMes(), vigMens.getAno());
						} catch (Exception e){}
					}					
				}
				
			}else{
				if (vig.getTipo() == 3){
					//se for vigenciaSemanal deve retornar a data atual caso seja a semana atual
					// e o primeiro dia da semana nos demais casos
					VigenciaSemanal vigSem = (VigenciaSemanal)vig;
					Data aux = new Data();
					// Today counts as inside the week when it lies between the bounds or equals
					// either of them, all ignoring time of day.
					if ((vigSem.getDataInicio().antesSemHora(aux) && vigSem.getDataFim().depoisSemHora(aux)) ||
							(vigSem.getDataFim().equalsSemHora(aux))  ||
							(vigSem.getDataInicio().equalsSemHora(aux))){
						return aux;
					}else{
						return vigSem.getDataInicio();	
					}
				}else{
					return ((VigenciaDiaria) vig).getData();
				}
			}
		}
		// Reached only when one of the Data constructors above throws and the empty catch falls
		// through; today's date is then returned.
		return new Data();
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.interfacesTitulosCreditos.TituloCredito#getIdfTitulo()
	 */
	public IntChaveTitulo getIdfTitulo() {
		// A new title key wrapping the summary key is built on each call.
		ChaveTituloResumoRecebimento chaveTit = new ChaveTituloResumoRecebimento((ChaveResumo)this.getChave());
		return chaveTit;
	}

	/**
	 * @return
	 */
	public long getNumeroBordero() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return this.numeroBorderoAssociado;
	}

	/**
	 * @return
	 */
	public String getNumeroContaCorrenteDeposito() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return this.numeroContaCorrenteDepositoTitulo;
	}

	/**
	 * @return
	 */
	public CSIBigDecimal getValorBorderado() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return this.valorBorderado;
	}

	/**
	 * @return
	 */
	public CSIBigDecimal getValorTitulo() {
		// Title value is receipts less refunds: 90.50 received and 10.00 refunded give 80.50.
		if (this.getValorRecebimentos() != null)
			return this.getValorRecebimentos().subtract(this.getValorReembolsado());
		else
			return CSIBigDecimal.getZero();
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.interfacesTitulosCreditos.TituloCredito.isMovtoLojaFormaDatasBordero(String, String, Data, Data, Long)
	 */
	public boolean isMovtoLojaFormaDatasBordero(String codLoja, String codForma, Data dataInicio, Data dataFim, Long numeroBordero) {

		// The period is cast to daily before any other test, so non-daily summaries throw
		// ClassCastException even when other checks would fail.
		VigenciaDiaria vd = (VigenciaDiaria)this.getVigencia();
		Data tData = vd.getData();

		// Summaries with no receipts never match a bordero query.
		if ((this.getValorRecebimentos() == null)||(this.getValorRecebimentos().equals( CSIBigDecimal.ZERO )))
			return false;
		// A date range needs both ends; giving only one makes the summary never match.
		if (((dataInicio == null) && (dataFim != null))||((dataInicio != null) && (dataFim == null))) {
			return false;
		}else if ((dataInicio == null) && (dataFim == null)) {
			if ((codForma.equals(this.getFormaRecebimento())) &&
				(codLoja.equals(this.getCodigoLoja())) &&
				(numeroBordero.longValue() == this.getNumeroBordero())){
				return true;
			}else{
				return false;
			}	
		}else {
			// Dates are compared without time, and a movement date equal to either bound matches
			// regardless of the between test.
			if ((codForma.equals(this.getFormaRecebimento())) &&
				(codLoja.equals(this.getCodigoLoja())) &&
				(numeroBordero.longValue() == this.getNumeroBordero()) && 
				((tData.depoisSemHora(dataFim) && tData.antesSemHora(dataInicio)) ||
					(tData.equalsSemHora(dataInicio))						  ||
					(tData.equalsSemHora(dataFim)))
			  ){
						return true;
			}else{
						return false;
			}	
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.interfacesTitulosCreditos.TituloCredito.marcaTituloDepositado
	 */
	public void marcaTituloDepositado(long numeroBorderoAssociado, String contaCorrenteDeposito)
	throws com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// The number must equal the one currently linked before an account is recorded.
		if (numeroBorderoAssociado != this.getNumeroBordero()) {
			throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado("");
		} else if ((contaCorrenteDeposito == null) || (contaCorrenteDeposito.trim().equals(""))) {
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("");
		} else {
			if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
			this.numeroContaCorrenteDepositoTitulo = contaCorrenteDeposito;
		}
	}

	/**
	 * @param numero
	 * @throws ExcecaoNumeroBorderoNaoAssociado
	 */
	public void retiraTituloBordero(long numero) throws com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado{
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Only the bordero currently linked can be removed; any other number throws and changes
		// nothing.
		if (this.getNumeroBordero() != numero){
			throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado("");
		} else {
			if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
			// Number, account, bordero value and confirmed value return to their empty state;
			// valorReembolsado and the receipt totals are kept.
			this.numeroBorderoAssociado = 0;
			this.numeroContaCorrenteDepositoTitulo = "";
			if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
			this.valorBorderado = CSIBigDecimal.getZero();
			if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
			this.valorBorderadoConfirmado = CSIBigDecimal.getZero();
		}
	}
	/**
	 * Método responsável por obter determinado detalhe do Resumo
	 * pela chave informada.
	 */
	public DetalheResumoRecebimento buscaDetalhe(ChaveString chave) throws ExcecaoObjetoInexistente{
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}		
		// Lookup by detail key; the declared ExcecaoObjetoInexistente signals an absent key, and
		// the cast assumes the collection holds only DetalheResumoRecebimento.
		return (DetalheResumoRecebimento)this.detalhes.busca(chave);
	}

	/**
	 * Método responsável por verificar se um objeto DetalheResumoRecebimento existe ou não.
	 * @param chave
	 * @return
	 */
	public boolean consulta(ChaveString chave) {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Existence check by key that answers with a boolean instead of throwing.
		return this.detalhes.consulta(chave);
	}
	
	/**
	 * Método responsável por excluir determinado detalhe do Resumo.
	 * Caso não exista o detalhe informado no Objeto resumo será devolvida uma exceção informando
	 * que o detalhe não existe.
	 * @param chave
	 * @throws ExcecaoObjetoInexistente
	 */
	public void excluiDetalhe(ChaveString chave) throws ExcecaoObjetoInexistente {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Deletion delegates to the collection, which throws ExcecaoObjetoInexistente for an
		// unknown key.
		this.detalhes.deleta(chave);
	}

	/**
	 * @return
	 */
	public CSIBigDecimal getSaldo() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Open balance is receipts minus the bordero value: 90.50 received with 40.00 assigned
		// gives 50.50.
		return this.valorRecebimentos.subtract(this.valorBorderado);
	}

	/**
	 * Adiciona um objeto da classe DetalheResumoRecebimento
	 * @param elemento
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void incluiDetalhe(DetalheResumoRecebimento elemento) throws ExcecaoObjetoJaExistente {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// The collection throws ExcecaoObjetoJaExistente when an element with the same key is
		// already present.
		this.detalhes.inclui(elemento);
	}

	/**
	 * @param nValor
	 */
	public void setValorBorderado(CSIBigDecimal nValor) {
		if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
		// Sets the value directly, without the number and range checks of associaBordero and
		// alteraValorBorderado, but rounds it to two decimals.
		this.valorBorderado = nValor.setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * @return
	 */
	public java.util.Enumeration getDetalhes() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Enumerates the detail elements themselves, not their keys.
		return this.detalhes.elementos();
	}
/**
 * Method getSaldoConfirmado.
 * @return CSIBigDecimal
 */
public CSIBigDecimal getSaldoConfirmado() {
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	// Confirmed balance is receipts minus confirmed bordero value minus refunds: 90.50 − 40.00 −
	// 10.00 gives 40.50.
	if (this.valorRecebimentos != null)
		return this.valorRecebimentos.subtract(this.valorBorderadoConfirmado).subtract(this.valorReembolsado);
	else
		return CSIBigDecimal.getZero();
}
/**
 * Method getValorBorderadoConfirmado.
 * @return CSIBigDecimal
 */
public CSIBigDecimal getValorBorderadoConfirmado() {
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return this.valorBorderadoConfirmado;
}
/**
 * Method getValorReembolsado.
 * @return CSIBigDecimal
 */
public CSIBigDecimal getValorReembolsado() {
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return this.valorReembolsado;
}
/**
 * Method setValorBorderadoConfirmado.
 * @param numeroBordero
 * @param novoValorBorderadoConfirmado
 */
public void setValorBorderadoConfirmado(long numeroBordero, CSIBigDecimal novoValorBorderadoConfirmado) 
throws ExcecaoDadoInvalido, com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado, com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido {
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	// Checks run in order, each with its own code: null value, non-positive number, no bordero
	// linked, a different bordero linked, negative value.
	if ((novoValorBorderadoConfirmado == null)){
		throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("BORD060");
	} else {
		if (numeroBordero <= 0)
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("BORD005");
		else if (this.numeroBorderoAssociado <= 0)
			throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado("BORD059");
		else if (this.numeroBorderoAssociado != numeroBordero)
			throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado("BORD037");
		else if (novoValorBorderadoConfirmado.lesser(CSIBigDecimal.ZERO))
				throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("BORD060");
		else {
			if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
			this.valorBorderadoConfirmado = novoValorBorderadoConfirmado;
		}
	}
}
/**
 * Method setValorReembolsado.
 * @param newValorReembolsado
 */
public void setValorReembolsado(CSIBigDecimal newValorReembolsado) {
	if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
	// Stored as given, with no null check and no rescaling.
	this.valorReembolsado = newValorReembolsado;
}
/**
 * @param novoValorBorderadoConfirmado
 * @throws ExcecaoValorBorderadoInvalido
 */
public void setValorBorderadoConfirmado(CSIBigDecimal novoValorBorderadoConfirmado) 
throws ExcecaoDadoInvalido, com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado, com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido {
	// Same value checks as the overload taking a bordero number, but without any check on the
	// linked bordero.
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	if ((novoValorBorderadoConfirmado == null))
		throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("BORD060");
	else {
		if (novoValorBorderadoConfirmado.lesser(CSIBigDecimal.ZERO))
			throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("BORD060");
		else {
			if ((this.ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
			this.valorBorderadoConfirmado = novoValorBorderadoConfirmado;
		}
	}
}
/**
 * Zera os atributos do ResumoRecebimento para reprocessamento.
 */
public void zeraValoresParaReprocessamento() {
	// Resets receipts, client count, deferred total and refunds and empties the details, leaving
	// the bordero link, its value and the confirmed value untouched.
	try {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		this.setValorRecebimentos(CSIBigDecimal.getZero());		
		this.setQtdeClientes(0);		
		this.setTotalAPrazo(CSIBigDecimal.getZero());		
		this.setValorReembolsado(CSIBigDecimal.getZero());		
		// Every detail key is deleted one by one; a failing deletion is ignored and the loop moves
		// to the next key.
		java.util.Enumeration enum1 = detalhes.chaves();
		while (enum1.hasMoreElements()) {
			try {
				this.detalhes.deleta((Chave)enum1.nextElement());
			} catch (Exception e) {}
		}
	} catch (Exception e) {}
}
/**
 * Slot numbers 1 to 11 must line up with flushContents exactly; own fields are read first, then
 * the superclass loads its own.
 */
public void initializeContents( final com.odi.GenericObject go ) {
	final com.odi.ClassInfo ci = com.fensaro.info.consultas.ResumoRecebimentos.myOdiClassInfoInstance;
		this.formaRecebimento = go.getStringField (1, ci);
		this.valorRecebimentos = (com.fensaro.util.CSIBigDecimal) go.getClassField (2, ci);
		this.qtdeClientes = go.getIntField( 3, ci);
		this.totalAPrazo = (com.fensaro.util.CSIBigDecimal) go.getClassField (4, ci);
		this.chaveTitulo = (com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloResumoRecebimento) go.getClassField (5, ci);
		this.numeroBorderoAssociado = go.getLongField( 6, ci);
		this.numeroContaCorrenteDepositoTitulo = (java.lang.String) go.getStringField (7, ci);
		this.valorBorderado = (com.fensaro.util.CSIBigDecimal) go.getClassField (8, ci);
		this.detalhes = (ConjuntoDetalheResumoRecebimento) go.getClassField (9, ci);
		this.valorBorderadoConfirmado = (com.fensaro.util.CSIBigDecimal) go.getClassField (10, ci);
		this.valorReembolsado = (com.fensaro.util.CSIBigDecimal) go.getClassField (11, ci);
	super.initializeContents( go);
}

 /**
  * Writes the same eleven slots in the same numbering that initializeContents reads before the
  * superclass writes its fields.
  */
 public void flushContents( final com.odi.GenericObject go ) {
	final com.odi.ClassInfo ci = com.fensaro.info.consultas.ResumoRecebimentos.myOdiClassInfoInstance;
		go.setStringField (1, this.formaRecebimento, ci);
		go.setClassField (2, this.valorRecebimentos, ci);
		go.setIntField( 3, this.qtdeClientes, ci);
		go.setClassField (4, this.totalAPrazo, ci);
		go.setClassField (5, this.chaveTitulo, ci);
		go.setLongField( 6, this.numeroBorderoAssociado, ci);
		go.setStringField (7, this.numeroContaCorrenteDepositoTitulo, ci);
		go.setClassField (8, this.valorBorderado, ci);
		go.setClassField (9, this.detalhes, ci);
		go.setClassField (10, this.valorBorderadoConfirmado, ci);
		go.setClassField (11, this.valorReembolsado, ci);
	super.flushContents( go);
}

 /**
  * Drops every reference and zeroes the primitives so the unloaded object holds no stale values;
  * the getters' fetch check then reloads them.
  */
 public void clearContents() {
	this.formaRecebimento = null;
	this.valorRecebimentos = null;
	this.qtdeClientes = 0;
	this.totalAPrazo = null;
	this.chaveTitulo = null;
	this.numeroBorderoAssociado = 0;
	this.numeroContaCorrenteDepositoTitulo = null;
	this.valorBorderado = null;
	this.detalhes = null;
	this.valorBorderadoConfirmado = null;
	this.valorReembolsado = null;
	super.clearContents();
}
 /**
 * Construtor usado pelo ObjectStore
 * @param ci
 */
public ResumoRecebimentos(com.odi.ClassInfo ci) {
	// Fields stay at Java defaults here; initializeContents is what fills them from the stored
	// slots.
	super(ci);
}
}
