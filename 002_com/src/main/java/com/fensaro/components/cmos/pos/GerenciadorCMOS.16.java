/*
 * Holds the point-of-sale session state of this manager: last screen, operator totals, card
 * tracks, customer data, agreement data, payment sets, orders and several flags. Most setters
 * first hand a string, a string array or an object to the inherited colocaDados or
 * colocaObjetoArquivo under a short fixed key, and only then assign the field, so a thrown
 * ExcecaoNaoLocal leaves the old field value in place. Getters only return the fields. Several
 * setters turn zero or false into null before handing it over, so those values reach the inherited
 * calls as null rather than as "0" or "false".
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosPapaFila;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Enumeration;

public class GerenciadorCMOS extends GerenciadorCMOSComponente {

	/**
	 * Starts as "operacao" until setUltimaTela replaces it.
	 */
	private String ultimaTela = "operacao";

	private String cvv2;

	private String codigoPlano;

	private int opcaoIdConveniado;

	private int numSessaoOperador;

	private int opcaoIdConveniadoConsulta;

	private String cpfConveniado;

	private NotaFiscalEletronica notaFiscalEletronica;

	private String matriculaConveniado;
	private String matriculaEmpresaConveniada;

	private String nomeConveniado;
	private String nomeEmpresaConveniada;

	private String numeroCartaoConveniado;

	private String solicitaSenha;

	private Usuario vendedor;

	private PedidoVenda pedidoVenda;

	private PedidoPapaFila pedidoPapaFila;

	private VetorPedidosVenda pedidosVenda;

	private VetorPedidosPapaFila pedidosPapaFila;

	/**
	 * Suffix of the next numbered "pedvenda" key, and, after each insertion, the count of sale
	 * orders added since the vector was created.
	 */
	private int contadorPedidoVenda;

	private int contadorPedidoPapaFila;

	private static String ULTIMA_TRANS_VENDA = "utv";

	/**
	 * Static, so every instance of this class shares one last sale transaction number; it is -1
	 * until setUltimaTransVenda is called.
	 */
	private static int ultimaTransVenda = -1;

	private TotalOperador totalOperador;

	private int contTransTEF;

	private String trilha1;

	private String trilha2;

	// Apenas a chave da transacao do pedido Papa Fila.
	private ChaveTransacao chavePedidoPapaFila;

	/**
	 * Stays null until setUltimaTela keeps the dictionary it was given.
	 */
	private ConjuntoCampo dicionario = null;

	private ConjuntoInformacoesPagamento informacoesPagamentoMT;

	private int contadorPagamentos;

	private ConjuntoInformacoesPagamento informacoesPagamento;

	private int indiceMensagemRecebimentoBandeirado;

	public void setTotalOperador(TotalOperador tot) throws ExcecaoNaoLocal {
		// The TotalOperador object is passed as is under "totop", not converted to strings.
		colocaDados("totop", tot);
		totalOperador = tot;
	}

	public void setTrilha1(String t) throws ExcecaoNaoLocal {
		colocaDados("trilh1", t);
		trilha1 = t;
	}

	public void setTrilha2(String t) throws ExcecaoNaoLocal {
		colocaDados("trilh2", t);
		trilha2 = t;
	}

	/**
	 * The screen name is handed over and assigned before the dictionary is read, so a null dic
	 * throws NullPointerException only after ultimaTela has already changed.
	 */
	public void setUltimaTela(String newValor, String[] campos, ConjuntoCampo dic) throws ExcecaoNaoLocal {
		colocaDados("tela", newValor);
		ultimaTela = newValor;

		// Dictionary order, not the order of campos, decides the array order: with campos
		// {"a","b"} and a dictionary enumerating b, c, a, the array holds b's compacted form, then
		// a's. A name repeated in campos adds the matching field once per repetition, and a null
		// entry in campos throws when equals is called on it.
		Enumeration enumeration = dic.elementos();
		ArrayList list = new ArrayList();

		while (enumeration.hasMoreElements()) {
			Campo campo = (Campo) enumeration.nextElement();

			for (int i = 0; i < campos.length; i++) {
				if (campos[i].equals(campo.getNome())) {
					list.add(campo.compactaCampo());
				}
			}
		}

		// Only the compacted matching fields are passed under "dic", while the whole dictionary is
		// kept in the field.
		colocaDados("dic", list.toArray());

		this.dicionario = dic;
	}

	public void setUltimaTransVenda(int newValor) throws ExcecaoNaoLocal {
		// The number goes as decimal text, for example 42 as "42", and then the shared static
		// field is updated.
		colocaDados(ULTIMA_TRANS_VENDA, String.valueOf(newValor));

		ultimaTransVenda = newValor;
	}

	public void setVendedor(Usuario vend) throws ExcecaoNaoLocal {
		String chave = null;

		// A null seller is passed as a null key; otherwise only the seller's key string goes to
		// colocaDados, not the Usuario object.
		if (vend != null)
			chave = vend.getChaveString();

		colocaDados("vendedor", chave);

		vendedor = vend;
	}

	/**
	 * Unlike most setters, the counter is zeroed before colocaDados is called, so it stays zero
	 * even if that call throws.
	 */
	public void zeraContadorTransTEF()throws ExcecaoNaoLocal {
		contTransTEF = 0;

		colocaDados("cTef", null);
	}

	public int getContadorPagamentos() {
		return contadorPagamentos;
	}

	public ConjuntoInformacoesPagamento getInformacoesPagamento() {
		return informacoesPagamento;
	}

	public int getIndiceMensagemRecebimentoBandeirado() {
		return indiceMensagemRecebimentoBandeirado;
	}

	public ConjuntoInformacoesPagamento getInformacoesPagamentoMT() {
		return informacoesPagamentoMT;
	}

	public void setContadorPagamentos(int contador) throws ExcecaoNaoLocal {
		String valor = null;

		// Zero is passed as null; any other count goes as its text, for example 3 as "3".
		if(contador != 0) {
			valor = String.valueOf(contador);
		}

		colocaDados("conpagtos", valor);

		this.contadorPagamentos = contador;
	}

	public void setIndiceMensagemRecebimentoBandeirado(int indice) throws ExcecaoNaoLocal {
		String valor = null;

		if(indice != 0) {
			valor = String.valueOf(indice);
		}

		// colocaDados and the field update sit between beginTransaction and commitTransaction;
		// commit is reached only when colocaDados returns without throwing.
		beginTransaction();

		colocaDados("indBand", valor);

		CSIDebug.println("GerenciadorCMOS :: setIndiceMensagemRecebimentoBandeirado :: " + indice);

		this.indiceMensagemRecebimentoBandeirado = indice;

		commitTransaction();
	}

	public void setInformacoesPagamento(ConjuntoInformacoesPagamento infoPagto) throws ExcecaoNaoLocal {
		// Payment sets go through colocaObjetoArquivo rather than colocaDados, under "cjinfopag"
		// here and "mtcjinfo" for the MT set.
		colocaObjetoArquivo("cjinfopag", infoPagto);

		this.informacoesPagamento = infoPagto;
	}

	public void setInformacoesPagamentoMT(ConjuntoInformacoesPagamento infoPagto) throws ExcecaoNaoLocal {
		colocaObjetoArquivo("mtcjinfo", infoPagto);

		this.informacoesPagamentoMT = infoPagto;
	}

	// Informacoes sobre o cliente

	private CodigoPessoa cpfCgcCliente;

	private Endereco enderecoCliente;

	private String nomeCliente;

	private String lojaOrigem;

	private String numDoctoPagamento;

	public CodigoPessoa getCpfCgcCliente() {
		return cpfCgcCliente;
	}

	public Endereco getEnderecoCliente() {
		return enderecoCliente;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public String getLojaOrigem() {
		return lojaOrigem;
	}

	public String getNumDoctoPagamento() {
		return numDoctoPagamento;
	}


	public void setCpfCgcCliente(CodigoPessoa newCpfCgcCliente)
	throws ExcecaoNaoLocal {
		String[] aux = null;

		// Passed as a two-element array holding the code and then the check digit; a null code
		// object gives a null array.
		if (newCpfCgcCliente != null) {
			aux = new String[] { newCpfCgcCliente.getCodigo(), newCpfCgcCliente .getDigitoVerificador() };
		}

		colocaDados("cpfCgcCliente", aux);

		this.cpfCgcCliente = newCpfCgcCliente;
	}

	public void setEnderecoCliente(Endereco newEnderecoCliente) throws ExcecaoNaoLocal {
		String[] aux = null;

		if (newEnderecoCliente != null) {
			// Eight strings in the order of the getters below; getNumero and getComplemento are
			// converted by concatenating "", so a null from either becomes the text "null", while
			// the other six are passed as returned.
			aux = new String[] {
					newEnderecoCliente.getLogradouro(),
					newEnderecoCliente.getNumero() + "",
					newEnderecoCliente.getComplemento() + "",
					newEnderecoCliente.getBairro(),
					newEnderecoCliente.getCidade(),
					newEnderecoCliente.getUF(),
					newEnderecoCliente.getCEP(),
					newEnderecoCliente.getPais() };
		}

		colocaDados("enderecoCliente", aux);

		this.enderecoCliente = newEnderecoCliente;
	}

	public void setNomeCliente(String newNomeCliente)
	throws ExcecaoNaoLocal {

		colocaDados("nomeCliente", newNomeCliente);

		this.nomeCliente = newNomeCliente;
	}


	public void setLojaOrigem(String newLojaOrigem)
	throws ExcecaoNaoLocal {

		colocaDados("lojOrig", newLojaOrigem);

		this.lojaOrigem = newLojaOrigem;
	}

	public void setNumDoctoPagamento(String novoNumDoctoPagamento) throws ExcecaoNaoLocal {

		colocaDados("numdocpagto", novoNumDoctoPagamento);

		this.numDoctoPagamento = novoNumDoctoPagamento;
	}

	// GERENCIAMENTO DA CHAVE DO PEDIDO

	private String chavePedido;

	public String getChavePedidoVenda(){
		return this.chavePedido;
	}

	public ChaveTransacao getChavePedidoPapaFila() {
		return this.chavePedidoPapaFila;
	}

	public void setChavePedidoPapaFila(ChaveTransacao chave)throws ExcecaoNaoLocal{
		String[] str = null;

		if(chave!= null){
			// Four strings in fixed order: the date's toString text, the number as decimal text,
			// the PDV code, then the store code; a null key gives a null array.
			str = new String[]{
					chave.getData().toString(),
					String.valueOf(chave.getNumero()),
					chave.getCodigoPdv(),
					chave.getCodigoLoja()};
		}

		colocaDados("ctapf",str);

		this.chavePedidoPapaFila = chave;
	}

	/**
	 * A null order is ignored. The first non-null order creates the vector and resets the counter
	 * to 0. Each order goes to colocaObjetoArquivo under "pedvenda" plus the counter, then the new
	 * count goes under "conped": three orders give keys pedvenda0, pedvenda1 and pedvenda2 and
	 * leave "conped" at "3".
	 */
	public void incluiPedidoVenda(PedidoVenda pedido, String chave) throws ExcecaoNaoLocal{

		if(pedido != null){
			if(pedidosVenda == null){
				this.pedidosVenda = new VetorPedidosVenda();
				this.contadorPedidoVenda = 0;
			}

			this.colocaObjetoArquivo("pedvenda" + contadorPedidoVenda, pedido);
			this.pedidosVenda.incluiElemento(pedido);
			this.colocaDados("conped", String.valueOf(contadorPedidoVenda + 1));

			contadorPedidoVenda++;
		}
	}

	/**
	 * Same scheme with "pedpf" keys and the "conpedpf" count: the first order goes to "pedpf0" and
	 * sets the count to "1".
	 */
	public void incluiPedidoPapaFila(PedidoPapaFila pedido, String chave) throws ExcecaoNaoLocal{

		if(pedido!= null){

			if(this.pedidosPapaFila == null){
				this.pedidosPapaFila = new VetorPedidosPapaFila();
				this.contadorPedidoPapaFila= 0;
			}

			this.colocaObjetoArquivo("pedpf" + contadorPedidoPapaFila, pedido);
			this.pedidosPapaFila.incluiElemento(pedido);;
			this.colocaDados("conpedpf",String.valueOf(contadorPedidoPapaFila+1));

			this.contadorPedidoPapaFila++;
		}
	}


	public void setPedidoVenda(PedidoVenda ped, String chave) throws ExcecaoNaoLocal{
		// The unsuffixed "pedvenda" key is separate from the numbered keys that incluiPedidoVenda
		// uses.
		this.colocaObjetoArquivo("pedvenda", ped);

		this.pedidoVenda = ped;
	}

	public void setPedidoPapaFila(PedidoPapaFila ped)throws ExcecaoNaoLocal{
		this.colocaObjetoArquivo("pedpf", ped);

		this.pedidoPapaFila = ped;
	}

	// Serial Number

	private String serialNumber;

	private String numeroCliente;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String numeroSerial)
	throws ExcecaoNaoLocal {
		if (numeroSerial != null) {
			this.serialNumber = numeroSerial;
		}

		// Null is passed as well, and the final assignment leaves the field equal to the argument
		// in every case.
		colocaDados("sn", numeroSerial);

		this.serialNumber = numeroSerial;
	}
	//Valor do pagamento
	private CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();



	private static final String VALOR_TEMPORARIO = "vlrtmp";
	private CSIBigDecimal valorTemporario = CSIBigDecimal.getZero();
	//Finder Solicita Serial Number
	private static final String SOLICITA_SERIAL_NUMBER = "solser";
	private boolean solicitaSerialNumber;

	//Finder Leitor Documento Habilitado
	private static final String LEITOR_DOCUMENTO_HABILITADO = "leitdochab";
	private boolean leitorDocumentoHabilitado;

	//Finder Venda Pedido
	private static final String VENDA_PEDIDO = "solser";
	private boolean vendaPedido;

	//Finder Flag LimpaTlog
	private static final String FLAG_LIMPA_TLOG = "flt";
	private boolean flagLimpaTlog;


	// CPF CONVENIADO

	public String getSolicitaSenha() {
		return solicitaSenha;
	}

	public int getOpcaoIdConveniado() {
		return opcaoIdConveniado;
	}

	public int getOpcaoIdConveniadoConsulta() {
		return opcaoIdConveniadoConsulta;
	}

	public int getNumSessaoOperador() {
		return numSessaoOperador;
	}

	public String getCodigoPlano() {
		return codigoPlano;
	}

	public String getCvv2() {
		return cvv2;
	}

	public String getCpfConveniado() {
		return cpfConveniado;
	}

	public NotaFiscalEletronica getNotaFiscalEletronica() {
		return notaFiscalEletronica;
	}

	public void setNotaFiscalEletronica(NotaFiscalEletronica notaFiscalEletronica) throws ExcecaoNaoLocal {
		// The note object itself is passed to colocaDados, not converted to strings.
		colocaDados("vobjNtFiscElet", notaFiscalEletronica);
		this.notaFiscalEletronica = notaFiscalEletronica;
	}

	public String getMatriculaConveniado() {
		return matriculaConveniado;
	}

	public String getMatriculaEmpresaConveniada() {
		return matriculaEmpresaConveniada;
	}

	public String getNomeConveniado() {
		return nomeConveniado;
	}

	public String getNomeEmpresaConveniada() {
		return nomeEmpresaConveniada;
	}

	public String getNumeroCartaoConveniado() {
		return numeroCartaoConveniado;
	}

	//Numero Cliente

	public String getNumeroCliente() {
		return numeroCliente;
	}
	//valor pagamento

	public CSIBigDecimal getValorPagamento() {
		return valorPagamento;
	}
	//Numero de cliente
	public void setNumeroCliente(String novoNumCliente) throws ExcecaoNaoLocal{

		colocaDados("numcliente", novoNumCliente);

		numeroCliente = novoNumCliente;

	}


	//Valor do pagamento
	public void setValorPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal{
		String sValor = null;

		// novoValor must not be null, since equals is called on it; a value equal to
		// CSIBigDecimal.getZero() is passed as null and any other as its toString text, while the
		// field keeps the object itself.
		if(!novoValor.equals(CSIBigDecimal.getZero()) ){

			sValor = novoValor.toString();
		}
		colocaDados("valorpagto", sValor);

		valorPagamento = novoValor;
	}

	public boolean getSolicitaSerialNumber(){

		return solicitaSerialNumber;
	}

	public void setSolicitaSerialNumber(boolean flag)throws ExcecaoNaoLocal{
		String valor = null;

		// True is passed as "true" and false as null.
		if(flag)
			valor = flag + "";

		colocaDados("solser", valor);

		solicitaSerialNumber = flag;
	}

	public boolean getLeitorDocumentoHabilitado(){

		return leitorDocumentoHabilitado;
	}

	public void setLeitorDocumentoHabilitado(boolean hab)throws ExcecaoNaoLocal{
		// Unlike the other flag setters, false is passed as "false" rather than null.
		String valor = String.valueOf(hab);

		colocaDados(LEITOR_DOCUMENTO_HABILITADO, valor);

		leitorDocumentoHabilitado = hab;
	}

	public boolean getVendaPedido(){

		return vendaPedido;
	}

	public void setVendaPedido(boolean flag)throws ExcecaoNaoLocal{
		String valor = null;

		// Same true-or-null mapping as setSolicitaSerialNumber, under the VENDA_PEDIDO key.
		if(flag)
			valor = flag + "";

		colocaDados(VENDA_PEDIDO, valor);

		vendaPedido = flag;
	}

}
