/*
 * Holds the point-of-sale sale state in fields and writes each change through the inherited
 * colocaDados or colocaObjetoArquivo under a short key, so values must be set through the setters
 * to be persisted. Many setters store null in place of a zero number or a false flag, while a few
 * store the text "false"; most setters write first and assign the field after, so a failed write
 * leaves the field unchanged. atualizaPagamentos ties it together: it copies TEF responses into
 * the receipts, turns each persisted receipt into a payment event, and inserts the events into the
 * transaction store. Both the CMOS transaction and the transaction-database transaction are
 * committed only if this method began them.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.devices.ExcecaoCMOSCheia;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Point-of-sale CMOS manager: the setters persist the sale state through
 * colocaDados, and the payments and their events are written to the
 * transaction store.
 */
public class GerenciadorCMOS
	extends GerenciadorCMOSComponente

{

	/*
	|* Constantes
	|*--------------------------------------------------------------------------------------------*/
	private static final String SOLICITA_SERIAL_NUMBER = "solser";
	private static final String LEITOR_DOCUMENTO_HABILITADO = "leitdochab";
	private static String ULTIMA_TRANS_VENDA = "utv";
	private static final String VENDA_PEDIDO = "solser";
	private static String RETORNO_TRANS_TEF = "retTEF";
	private static final String FLAG_LIMPA_TLOG = "flt";

	/*
	|* Atributos
	|*--------------------------------------------------------------------------------------------*/
	private String ultimaTela = "operacao";
	private Produto produto;
	private Usuario vendedor;
	private PedidoVenda pedidoVenda;
	private VetorPedidosVenda pedidosVenda;
	private int contadorPedidoVenda;
	/**
	 * Static, so every instance shares the last sale transaction number; it is -1 until
	 * setUltimaTransVenda runs.
	 */
	private static int ultimaTransVenda = -1;
	/**
	 * Defaults to zero, which matches setQuantidade storing null for a zero quantity.
	 */
	private CSIBigDecimal quantidade = CSIBigDecimal.getZero();
	private String procedenciaVenda;
	private CSIBigDecimal precoPraticado =
		CSIBigDecimal.getZero();
	private CSIBigDecimal totalBrutoRecebido =
		CSIBigDecimal.getZero();
	private byte tipoVenda;
	private String telefone;
	private int tipoSangria;
	private TotalOperador totalOperador;
	private TotalDia totalDia;
	private TotalOperacao totalOperacao;
	/**
	 * Read by atualizaPagamentos, which expects each element to be a RespostaCTFCMOS whose receipt
	 * code is 1-based.
	 */
	private VetorCSI vetorRespostasTEF = new VetorCSI();
	private int contTransTEF;
	private String trilha1;
	private String trilha2;
	private com.fensaro.info.paramsCTF.RetornoOperacaoTEF retornoTEF;
	private CSIBigDecimal totalNaoFiscal =
		CSIBigDecimal.getZero();
	private boolean podeCancelarCupom = false;
	private boolean podeCancelarTEF = false;
	private ConjuntoCampo dicionario = null;
	private boolean teclouVolta = false;
	private String tipoMsgDisplayPowerOff = "";
	private boolean scannerHabilitado;
	private int contadorPagamentos;
	private CSIBigDecimal valorPagamento =
		CSIBigDecimal.getZero();
	/**
	 * The only field whose setter does not persist it, so its value lives only in memory.
	 */
	private Vector produtosPedidos = new Vector();
	private ConjuntoInformacoesPagamento informacoesPagamento;
	private CodigoPessoa cpfCgcCliente;
	private Endereco enderecoCliente;
	private String nomeCliente;
	private String numDoctoPagamento;
	private String chavePedido;
	private String serialNumber;
	private boolean solicitaSerialNumber;
	private boolean leitorDocumentoHabilitado;
	private boolean vendaPedido;
	private boolean flagLimpaTlog;
	private String numeroCliente;

	/**
	 * Stores "true" or "false" under pode_canc. setPodeCancelarTEF differs: it stores null for
	 * false.
	 */
	public void setPodeCancelar(boolean podeCancelar) throws ExcecaoNaoLocal {
		String valor = String.valueOf(podeCancelar);
		colocaDados("pode_canc", (valor));
		this.podeCancelarCupom = podeCancelar;
	}
	/**
	 * A false flag is stored as null and a true flag as "true".
	 */
	public void setPodeCancelarTEF(boolean podeCancelar)
		throws ExcecaoNaoLocal {
		String valor = null;
		if (podeCancelar)
			valor = String.valueOf(podeCancelar);
		colocaDados("pct", valor);
		this.podeCancelarTEF = podeCancelar;
	}
	/**
	 * A zero price is stored as null and any other price as its toString. A null argument throws
	 * at equals before anything is written.
	 */
	public void setPrecoPraticado(CSIBigDecimal preco) throws ExcecaoNaoLocal {
		String sValor = null;
		if (!preco.equals(CSIBigDecimal.getZero()))
			sValor = preco.toString();
		colocaDados("preco_Prat", (sValor));
		this.precoPraticado = preco;
	}
	public void setProcedenciaVenda(String newValor) throws ExcecaoNaoLocal {
		colocaDados("procvenda", (newValor));
		this.procedenciaVenda = newValor;
	}
	/**
	 * Only the product's Chave is persisted, not the product itself, and a null product stores a
	 * null key.
	 */
	public void setProduto(Produto prod) throws ExcecaoNaoLocal {
		Chave chave = null;
		if (prod == null)
			chave = null;
		else
			chave = prod.getChave();
		colocaDados("prod", (chave));
		this.produto = prod;
	}
	public void setProdutosPedidos(Vector produtos) {
		this.produtosPedidos = produtos;
	}
	/**
	 * Same zero-to-null rule as the price: a quantity of zero is written as null.
	 */
	public void setQuantidade(CSIBigDecimal quant) throws ExcecaoNaoLocal {
		String valor = null;
		if (!quant.equals(CSIBigDecimal.getZero()))
			valor = quant.toString();
		colocaDados("quant", (valor));
		this.quantidade = quant;
	}
	/**
	 * The whole RetornoOperacaoTEF object is passed to colocaDados under the retTEF key.
	 */
	public void setRetornoTEF(RetornoOperacaoTEF r) throws ExcecaoNaoLocal {
		colocaDados(RETORNO_TRANS_TEF, r);
		this.retornoTEF = r;
	}
	public void setScannerHabilitado(boolean habilitado)
		throws ExcecaoNaoLocal {
		String valor = String.valueOf(habilitado);
		colocaDados("scannhab", valor);
		this.scannerHabilitado = habilitado;
	}
	/**
	 * Only a true value is written as text. Pressing back is stored as "true" and clearing it
	 * stores null.
	 */
	public void setTeclouVolta(boolean volta) throws ExcecaoNaoLocal {
		String aux = null;
		String valor = String.valueOf(volta);
		if (volta)
			aux = valor;
		colocaDados("tecVol", (aux));
		this.teclouVolta = volta;
	}
	public void setTelefone(String newValor) throws ExcecaoNaoLocal {
		colocaDados("fone", (newValor));
		this.telefone = newValor;
	}
	/**
	 * The field is assigned before the write, so it changes even if colocaDados throws. A null
	 * argument becomes "" in memory but is persisted as null.
	 */
	public void setTipoMsgDiplayPowerOff(String newTipo)
	throws ExcecaoNaoLocal {
		this.tipoMsgDisplayPowerOff = newTipo;
		if (newTipo == null)
			this.tipoMsgDisplayPowerOff = "";
		colocaDados("tmsgDsp", newTipo);
	}
	/**
	 * A zero type is stored as null. Any other type is stored as its decimal text, for example 3
	 * becomes "3".
	 */
	public void setTipoSangria(int tipo) throws ExcecaoNaoLocal {
		String sTipo = null;
		if (tipo != 0)
			sTipo = String.valueOf(tipo);
		colocaDados("tiposan", sTipo);
		this.tipoSangria = tipo;
	}
	/**
	 * Same rule for the byte sale type: 0 is stored as null.
	 */
	public void setTipoVenda(byte newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (newValor != 0)
			sValor = String.valueOf(newValor);
		colocaDados("tipoVenda", (sValor));
		this.tipoVenda = newValor;
	}
	/**
	 * A zero received total is stored as null, and a nonzero total is stored as its toString.
	 */
	public void setTotalBrutoRecebido(CSIBigDecimal valor)
		throws ExcecaoNaoLocal {
		String sValor = null;
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
		colocaDados("totRec", sValor);
		this.totalBrutoRecebido = valor;
	}
	public void setTotalDia(TotalDia total) throws ExcecaoNaoLocal {
		colocaDados("totdia", total);
		this.totalDia = total;
	}
	/**
	 * Zero is stored as null. The new value is also printed through CSIDebug after it is assigned.
	 */
	public void setTotalNaoFiscal(CSIBigDecimal valor)
		throws ExcecaoNaoLocal {
		String sValor = null;
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
		colocaDados("totalNaofiscal", sValor);
		this.totalNaoFiscal = valor;
		CSIDebug.println("totalNaoFiscal = " + this.totalNaoFiscal);
	}
	public void setTotalOperacao(TotalOperacao tot) throws ExcecaoNaoLocal {
		colocaDados("totopc", tot);
		this.totalOperacao = tot;
	}
	public void setTotalOperador(TotalOperador tot) throws ExcecaoNaoLocal {
		colocaDados("totop", tot);
		this.totalOperador = tot;
	}
	public void setTrilha1(String t) throws ExcecaoNaoLocal {
		colocaDados("trilh1", t);
		this.trilha1 = t;
	}
	public void setTrilha2(String t) throws ExcecaoNaoLocal {
		colocaDados("trilh2", t);
		this.trilha2 = t;
	}
	/**
	 * Writes the screen name first, so a null dic throws only after tela has been stored. The
	 * dictionary entries are walked in the dictionary's own order. Each field whose name appears
	 * in campos adds its compactaCampo form, so the stored array follows the dictionary order, not
	 * the order of campos. A name listed twice in campos adds two entries, and a name not in dic
	 * adds none. The list is persisted as an Object array under dic.
	 */
	public void setUltimaTela(String newValor, String[] campos, ConjuntoCampo dic)
		throws ExcecaoNaoLocal {

		colocaDados("tela", newValor);
		this.ultimaTela = newValor;

		Enumeration enumeration = dic.elementos();
		Campo campo = null;
		ArrayList campos_arr = new ArrayList();
		while (enumeration.hasMoreElements()) {
			campo = (Campo) enumeration.nextElement();
			for (int i = 0; i < campos.length; ++i) {
				if (campos[i].equals(campo.getNome()))
					campos_arr.add(campo.compactaCampo());
			}
		}
		colocaDados("dic", campos_arr.toArray());
		this.dicionario = dic;

	}
	/**
	 * Writes the static field, so the new number is visible to every instance. It is always
	 * persisted as text, including -1.
	 */
	public void setUltimaTransVenda(int newValor) throws ExcecaoNaoLocal {
		colocaDados(ULTIMA_TRANS_VENDA, String.valueOf(newValor));
		this.ultimaTransVenda = newValor;
	}
	public void setVendedor(Usuario vend) throws ExcecaoNaoLocal {
		String chave = null;
		if (vend != null)
			chave = (vend.getChaveString());
		colocaDados("vendedor", chave);
		this.vendedor = vend;
	}
	/**
	 * Resets the in-memory counter to 0 and persists null under cTef.
	 */
	public void zeraContadorTransTEF() throws ExcecaoNaoLocal {
		this.contTransTEF = 0;
		colocaDados("cTef", (String) null);
	}

	public int getContadorPagamentos() {
		return contadorPagamentos;
	}
	public com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento getInformacoesPagamento() {
		return informacoesPagamento;
	}
	/**
	 * A count of zero is stored as null; for example, 2 is stored as "2".
	 */
	public void setContadorPagamentos(int contador) throws ExcecaoNaoLocal {
		String valor = null;
		if (contador != 0)
			valor = String.valueOf(contador);

		colocaDados("conpagtos", (valor));
		this.contadorPagamentos = contador;
	}
	public void setInformacoesPagamento(com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento infoPagto)
		throws ExcecaoNaoLocal {

		colocaDados("cjinfopag", (infoPagto));
		this.informacoesPagamento = infoPagto;
	}
	public CodigoPessoa getCpfCgcCliente() {
		return cpfCgcCliente;
	}
	public Endereco getEnderecoCliente() {
		return enderecoCliente;
	}
	public String getNomeCliente() {
		return nomeCliente;
	}
	public java.lang.String getNumDoctoPagamento() {
		return numDoctoPagamento;
	}
	/**
	 * The CPF or CGC code is persisted as a two-element array of code and check digit. A null
	 * argument stores null.
	 */
	public void setCpfCgcCliente(CodigoPessoa newCpfCgcCliente)
		throws ExcecaoNaoLocal {
		String[] aux = (String[]) null;
		if (newCpfCgcCliente != null)
			aux =
				new String[] {
					newCpfCgcCliente.getCodigo(),
					newCpfCgcCliente.getDigitoVerificador()};
		colocaDados("cpfCgcCliente", (aux));
		this.cpfCgcCliente = newCpfCgcCliente;
	}
	/**
	 * The address is persisted as eight strings in a fixed order: street, number, complement,
	 * district, city, UF, CEP, country. The number and complement are converted with
	 * String.valueOf.
	 */
	public void setEnderecoCliente(Endereco newEnderecoCliente)
		throws ExcecaoNaoLocal {
		String[] aux = (String[]) null;
		if (newEnderecoCliente != null)
			aux =
				new String[] {
					newEnderecoCliente.getLogradouro(),
					new StringBuffer(
						String.valueOf(newEnderecoCliente.getNumero())).toString(),
					new StringBuffer(
						String.valueOf(newEnderecoCliente.getComplemento())).toString(),
					newEnderecoCliente.getBairro(),
					newEnderecoCliente.getCidade(),
					newEnderecoCliente.getUF(),
					newEnderecoCliente.getCEP(),
					newEnderecoCliente.getPais()};
		colocaDados("enderecoCliente", (aux));
		this.enderecoCliente = newEnderecoCliente;
	}
	public void setNomeCliente(String newNomeCliente)
		throws ExcecaoNaoLocal {
		colocaDados("nomeCliente", (newNomeCliente));
		this.nomeCliente = newNomeCliente;
	}
	public void setNumDoctoPagamento(java.lang.String novoNumDoctoPagamento)
		throws ExcecaoNaoLocal {
		colocaDados("numdocpagto", novoNumDoctoPagamento);
		this.numDoctoPagamento = novoNumDoctoPagamento;
	}
	public String getChavePedidoVenda() {
		return this.chavePedido;

	}
	/**
	 * The first non-null order creates the vector and resets the counter to 0. Each order is
	 * written to its own pedvendaN object, with N the count before the order is added. conped then
	 * stores the count after it. For example, the first order goes to pedvenda0 with conped "1",
	 * and the second to pedvenda1 with conped "2". A null order changes nothing.
	 */
	public void incluiPedidoVenda(PedidoVenda pedido, String chave)
		throws ExcecaoNaoLocal {

		if (pedido != null) {
			if (this.pedidosVenda == null) {
				this.pedidosVenda = new VetorPedidosVenda();
				this.contadorPedidoVenda = 0;
			}
			colocaObjetoArquivo(
				("pedvenda" + this.contadorPedidoVenda),
				pedido);
			this.pedidosVenda.incluiElemento(pedido);
			colocaDados("conped", String.valueOf(this.contadorPedidoVenda + 1));
			this.contadorPedidoVenda++;
		}
	}
	/**
	 * Writes a single order under the unnumbered pedvenda key, apart from the numbered ones
	 * written by incluiPedidoVenda.
	 */
	public void setPedidoVenda(PedidoVenda ped, String chave)
		throws ExcecaoNaoLocal {

		colocaObjetoArquivo("pedvenda", ped);
		this.pedidoVenda = ped;
	}
	public java.lang.String getSerialNumber() {
		return serialNumber;
	}
	/**
	 * The field always ends up holding the argument, null included, and null is persisted as well.
	 */
	public void setSerialNumber(java.lang.String numeroSerial)
		throws ExcecaoNaoLocal {
		if (numeroSerial != null)
			serialNumber = numeroSerial;

		colocaDados("sn", numeroSerial);
		this.serialNumber = numeroSerial;
	}
	public String getNumeroCliente() {
		return numeroCliente;
	}
	public CSIBigDecimal getValorPagamento() {
		return valorPagamento;
	}
	public void setNumeroCliente(String novoNumCliente)
		throws ExcecaoNaoLocal {
		colocaDados("numcliente", novoNumCliente);
		this.numeroCliente = novoNumCliente;
	}
	/**
	 * A zero payment value is stored as null. atualizaPagamentos later uses this value to reset
	 * the outstanding debt when receipts are discarded.
	 */
	public void setValorPagamento(CSIBigDecimal novoValor)
		throws ExcecaoNaoLocal {
		String sValor = null;
		if (!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		colocaDados("valorpagto", sValor);
		this.valorPagamento = novoValor;
	}
	public boolean getSolicitaSerialNumber() {
		return solicitaSerialNumber;
	}
	/**
	 * Only true is written as "true"; false stores null under the solser key.
	 */
	public void setSolicitaSerialNumber(boolean flag)
		throws ExcecaoNaoLocal {
		String valor = null;
		if (flag)
			valor = new StringBuffer(String.valueOf(flag)).toString();
		colocaDados(SOLICITA_SERIAL_NUMBER, valor);
		this.solicitaSerialNumber = flag;
	}
	public boolean getLeitorDocumentoHabilitado() {
		return leitorDocumentoHabilitado;
	}
	/**
	 * Always stores the text form of the flag, so false is persisted as "false" rather than null.
	 */
	public void setLeitorDocumentoHabilitado(boolean hab)
		throws ExcecaoNaoLocal {
		String valor = String.valueOf(hab);
		colocaDados("leitdochab", valor);
		this.leitorDocumentoHabilitado = hab;
	}
	public boolean getVendaPedido() {
		return vendaPedido;
	}
	/**
	 * Same true-or-null rule as setSolicitaSerialNumber, written under the VENDA_PEDIDO key.
	 */
	public void setVendaPedido(boolean flag) throws ExcecaoNaoLocal {
		String valor = null;
		if (flag)
			valor = new StringBuffer(String.valueOf(flag)).toString();
		colocaDados(VENDA_PEDIDO, valor);
		this.vendaPedido = flag;
	}
	/**
	 * Attaches the TEF responses to their receipts and records the payment
	 * events of the current transaction. When the CMOS is full or there is
	 * no transaction, the receipts are discarded instead.
	 */
	public void atualizaPagamentos(boolean cmosCheia)
		throws ExcecaoNaoLocal {
		try {
			// A full CMOS or a missing transaction key jumps straight to the ExcecaoCMOSCheia
			// handler below. Nothing is recorded in that case.
			if ((cmosCheia == true) || (getChaveTransacao() == null))
				throw new ExcecaoCMOSCheia();

			// If a caller already began the CMOS transaction, this method neither begins it nor
			// commits it. Only a transaction begun here is closed here, through
			// commitTransactionPagamento.
			boolean jaFezBegin = this.fezBegin;
			if (jaFezBegin == false)
				beginTransaction();

			boolean emTransacao = false;

			//resposta do TEF --------------------------------------
			RespostaCTFCMOS resposta = null;
			Recebimento recebimento = null;
			RecebimentoTEF dadoRecebimento = null;
			ConjuntoDadosRecebimento conjunto = null;
			int indice = 0;

			for (int i = 0; i < this.vetorRespostasTEF.tamanho(); ++i) {

				resposta =
					(RespostaCTFCMOS) this.vetorRespostasTEF.buscaPelaPosicao(i);

				// Receipt codes are 1-based, so code 1 maps to index 0. A response whose code
				// falls outside the receipt set is skipped without error.
				indice = resposta.getCodigoRecebimento() - 1;

				if (indice >= 0
					&& indice < this.conjRecebimento.tamanho()) {

					recebimento = this.conjRecebimento.buscaEm(indice);

					// Caso o recebimento seja a Prazo tera um conjunto de recebimentos
					if (recebimento instanceof RecebimentoAVista == false) {

						conjunto =
							((RecebimentoAPrazo) recebimento).getRecebimentos();
						java.util.Enumeration enumeration =
							conjunto.elementos();
						DadosRecebimento dado = null;
						while (enumeration.hasMoreElements()) {
							dado =
								(DadosRecebimento) enumeration.nextElement();
							if (dado instanceof RecebimentoTEF) {
								dadoRecebimento = (RecebimentoTEF) dado;
								dadoRecebimento.setRespostaCTF(
									resposta.getRespostaCTF());
							}
						}

					} else {
						DadosRecebimento dado =
							((RecebimentoAVista) recebimento).getRecebimento();
						if (dado instanceof RecebimentoTEF) {
							dadoRecebimento = (RecebimentoTEF) dado;
							dadoRecebimento.setRespostaCTF(
								resposta.getRespostaCTF());
						}
					}
				}
			}
			//------------------------------------------------------

			int numEvt = 0;
			ItemPagamento item = null;
			ConjuntoEventoTransacao conj = new ConjuntoEventoTransacao();
			int numRecebimento = 0;
			// The receipt count is read on each pass, and the loop stops at the first missing rcN
			// file. Receipt N is taken from index N-1. For example, with a count of 2 and files
			// rc1 and rc2 present, items are built for indexes 0 and 1, and then the missing rc3
			// ends the loop.
			for (int i = 0; i <= getNumRecebimento(); ++i) {
				numRecebimento = i + 1;
				if (!existeArquivo("rc" + numRecebimento))
					break;
				// The event number comes from the persisted counter and is written back after each
				// item. Numbering therefore continues across calls until the counter is reset.
				numEvt = getContadorEventoTransacao();
				item =
					new ItemPagamento(
						String.valueOf(numEvt),
						new Hora(),
						this.conjRecebimento.buscaEm(numRecebimento - 1));
				// The item goes into the inherited event set and into the local conj. Only conj is
				// inserted into the transaction store below.
				this.conjuntoEventoTransacao.inclui(item);
				++numEvt;
				setContadorEventoTransacao(numEvt);

				conj.inclui(item);
			}

			// If ExcecaoCADTransacaoEmAndamento is thrown, a database transaction is already open,
			// and emTransacao keeps this method from committing it. Any other ExcecaoCAD is
			// ignored and leaves emTransacao false, so a commit is still attempted.
			try {
				concentradorCadastros
					.getCadastroBancoTransacoes()
					.beginTransaction(7);
			} catch (ExcecaoCAD e) {
				if (e instanceof ExcecaoCADTransacaoEmAndamento)
					emTransacao = true;
			}

			// Inserts only the events built in this call, keyed by the current transaction key.
			concentradorCadastros
				.getCadastroTransacoes()
				.insereEventoPagamento(conj, getChaveTransacao());

			// commit do GerenciadorCMOS
			if (jaFezBegin == false)
				commitTransactionPagamento();

			if (emTransacao == false)
				concentradorCadastros
					.getCadastroBancoTransacoes()
					.commitTransaction();

		} catch (ExcecaoCMOSCheia e) {
			// Discards every receipt and event and resets the event counter and receipt count to
			// 0. The outstanding debt is reset to the current payment value, so the payment must
			// be taken again.
			removeRecebimentos();

			limpaEventoTransacao();
			setContadorEventoTransacao(0);

			setNumRecebimento(0);
			setTotalDivida(this.getValorPagamento());

		} catch (ExcecaoLocal e) {
			// Rolls back the transaction-database transaction even if this method did not begin
			// it. Any failure of the rollback is ignored, and the original error is rethrown
			// wrapped in ExcecaoNaoLocal.
			try {
				concentradorCadastros
					.getCadastroBancoTransacoes()
					.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			// Same rollback as above, but the ExcecaoNaoLocal is rethrown unchanged.
			try {
				concentradorCadastros
					.getCadastroBancoTransacoes()
					.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw e;
		}
	}
}
