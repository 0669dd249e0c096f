/*
 * Holds customer, bank, contract and installment data as plain serializable fields with accessors,
 * and turns one contract of it into a JDOM XML document rooted at a boleto element. Contrato and
 * Parcela are non-static inner classes, so a Contrato can only be created through an existing
 * DadosExtratoBoleto (dados.new Contrato()) and a Parcela through an existing Contrato, and each
 * keeps a hidden reference to its enclosing object. converteObjetoToXml reads customer and bank
 * fields from the outer object, contract fields from the Contrato passed in, and writes only
 * installments that have a due date and no payment date. main fills a sample object and prints the
 * XML of each contract to standard output.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.jdom.Attribute;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * The Class DadosExtratoBoleto.
 */
public class DadosExtratoBoleto implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 8734216102775771394L;

	/** The Constant IMPRESSAO_BOLETO. */
	public static final int IMPRESSAO_BOLETO = 1;
	
	/** The Constant IMPRESSAO_EXTRATO. */
	public static final int IMPRESSAO_EXTRATO = 2;
	
	/**
	 * The fields are package-private, so code in the same package can read or set them without the
	 * accessors below; most have no default value and stay null until a setter runs.
	 */
	String codigoCartao;
	String digitoCartao;
	String nomeCliente;
	int lojaOrigem;
	Endereco enderecoCliente;
	Telefone telefone;
	/**
	 * Not written to the XML by converteObjetoToXml; money values in this class use CSIBigDecimal.
	 */
	CSIBigDecimal limiteDisponivel;
	String[] mensagensPromocao;
	Contrato[] contratos;
	/**
	 * Each entry becomes one instrucao element under banco/instrucoes, with its zero-based array
	 * index as the id.
	 */
	String[] mensagensBoleto;
	/**
	 * Written to the XML as plain decimal text with no padding, so 444 becomes "444" and a digit
	 * of 3 becomes "3"; an unset int appears as "0".
	 */
	int numeroBanco;
	int digitoBanco;
	String nomeBanco;
	String aceite;
	/**
	 * Read twice during conversion: as the carteira attribute of usoBanco and as the first part of
	 * each installment's nosso_numero.
	 */
	String carteira;
	String usoBanco;
	/**
	 * Together with valorEmissaoBoleto, this is added to every written installment's value; if
	 * either is null, the installment's valor attribute is left empty.
	 */
	CSIBigDecimal taxaCobranca;
	CSIBigDecimal valorEmissaoBoleto;
	String moeda;
	String cip;
	String especieDocto;
	String codigoCartaoBandeirado;
	/**
	 * Written as data_emissao using Data.toString(), so the text format is whatever Data produces.
	 */
	Data dataEmissao;
	
	/** The dados contrato. */
	private Contrato dadosContrato = null;
	
	/**
	 * The Class Contrato.
	 */
	public class Contrato implements Serializable {
	 		
		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = -5103069505934521971L;
		
		/**
		 * Used twice in the XML: as the contrato element's numero_contrato attribute and in the
		 * middle of every installment's nosso_numero.
		 */
		String numeroContrato;
		int digitoContrato;
		String titular;
		Data dataCompra;
		CSIBigDecimal valorCompra;
		int numeroDeVias;
		String tipoCodigo;
		String cedente;
		String agenciaCedente;
		int digitoAgenciaCedente;
		String contaCorrenteCedente;
		int digitoContaCorrenteCedente;
		String localPagamento;
		/**
		 * converteObjetoToXml does not read this field; it receives the installments as a separate
		 * array argument, which main takes from here.
		 */
		Parcela[] parcelas;
		public String getAgenciaCedente() {
			return agenciaCedente;
		}
		public void setAgenciaCedente(String agenciaCedente) {
			this.agenciaCedente = agenciaCedente;
		}
		public String getCedente() {
			return cedente;
		}
		public void setCedente(String cedente) {
			this.cedente = cedente;
		}
		public String getContaCorrenteCedente() {
			return contaCorrenteCedente;
		}
		public void setContaCorrenteCedente(String contaCorrenteCedente) {
			this.contaCorrenteCedente = contaCorrenteCedente;
		}
		public Data getDataCompra() {
			return dataCompra;
		}
		public void setDataCompra(Data dataCompra) {
			this.dataCompra = dataCompra;
		}
		public int getDigitoAgenciaCedente() {
			return digitoAgenciaCedente;
		}
		public void setDigitoAgenciaCedente(int digitoAgenciaCedente) {
			this.digitoAgenciaCedente = digitoAgenciaCedente;
		}
		public int getDigitoContaCorrenteCedente() {
			return digitoContaCorrenteCedente;
		}
		public void setDigitoContaCorrenteCedente(int digitoContaCorrenteCedente) {
			this.digitoContaCorrenteCedente = digitoContaCorrenteCedente;
		}
		public int getDigitoContrato() {
			return digitoContrato;
		}
		public void setDigitoContrato(int digitoContrato) {
			this.digitoContrato = digitoContrato;
		}
		public String getNumeroContrato() {
			return numeroContrato;
		}
		public void setNumeroContrato(String numeroContrato) {
			this.numeroContrato = numeroContrato;
		}
		public int getNumeroDeVias() {
			return numeroDeVias;
		}
		public void setNumeroDeVias(int numeroDeVias) {
			this.numeroDeVias = numeroDeVias;
		}
		public String getTipoCodigo() {
			return tipoCodigo;
		}
		public void setTipoCodigo(String tipoCodigo) {
			this.tipoCodigo = tipoCodigo;
		}
		public String getTitular() {
			return titular;
		}
		public void setTitular(String titular) {
			this.titular = titular;
		}
		public CSIBigDecimal getValorCompra() {
			return valorCompra;
		}
		public void setValorCompra(CSIBigDecimal valorCompra) {
			this.valorCompra = valorCompra;
		}
		public Parcela[] getParcelas() {
			return parcelas;
		}
		public void setParcelas(Parcela[] parcelas) {
			this.parcelas = parcelas;
		}
		
		/**
		 * Being an inner class of Contrato, every Parcela holds a reference to its Contrato, and
		 * through it to the DadosExtratoBoleto, so serializing one installment also serializes
		 * both enclosing objects.
		 */
		public class Parcela implements Serializable {
			private static final long serialVersionUID = -3941909842818353963L;
			int numeroParcela;
			CSIBigDecimal valorParcela;
			Data dataVencimento;
			/**
			 * An installment whose dataPagamento is set is left out of the XML; valorPago is never
			 * read during conversion.
			 */
			CSIBigDecimal valorPago;
			Data dataPagamento;
			/**
			 * Written as fator_vencimento after completeStringZERO with width 4, so the value 1
			 * passes through as the string "1" padded to four characters.
			 */
			int fatorVencimento;
			String codigoBarras;
			String linhaDigitavel;
			String[] mensagensCobranca;
			/**
			 * Appended unchanged as the last part of nosso_numero; a null digit is concatenated as
			 * the four characters "null", following Java string concatenation rules.
			 */
			String digitoNossoNumero;
			/**
			 * The XML's nosso_numero is built again from carteira, contract number, installment
			 * number and digit, so a value stored here does not reach the XML.
			 */
			String nossoNumero;
			
			public String getNossoNumero() {
				return nossoNumero;
			}
			public void setNossoNumero(String nossoNumero) {
				this.nossoNumero = nossoNumero;
			}
			public String getDigitoNossoNumero() {
				return digitoNossoNumero;
			}
			public void setDigitoNossoNumero(String digitoNossoNumero) {
				this.digitoNossoNumero = digitoNossoNumero;
			}
			public String getCodigoBarras() {
				return codigoBarras;
			}
			public void setCodigoBarras(String codigoBarras) {
				this.codigoBarras = codigoBarras;
			}
			public Data getDataPagamento() {
				return dataPagamento;
			}
			public void setDataPagamento(Data dataPagamento) {
				this.dataPagamento = dataPagamento;
			}
			public Data getDataVencimento() {
				return dataVencimento;
			}
			public void setDataVencimento(Data dataVencimento) {
				this.dataVencimento = dataVencimento;
			}
			public int getFatorVencimento() {
				return fatorVencimento;
			}
			public void setFatorVencimento(int fatorVencimento) {
				this.fatorVencimento = fatorVencimento;
			}
			public String getLinhaDigitavel() {			
				return linhaDigitavel;
			}
			public void setLinhaDigitavel(String linhaDigitavel) {
				this.linhaDigitavel = linhaDigitavel;
			}
			public int getNumeroParcela() {
				return numeroParcela;
			}
			public void setNumeroParcela(int numeroParcela) {
				this.numeroParcela = numeroParcela;
			}
			public CSIBigDecimal getValorPago() {
				return valorPago;
			}
			public void setValorPago(CSIBigDecimal valorPago) {
				this.valorPago = valorPago;
			}
			public CSIBigDecimal getValorParcela() {
				return valorParcela;
			}
			public void setValorParcela(CSIBigDecimal valorParcela) {
				this.valorParcela = valorParcela;
			}
			public String[] getMensagensCobranca() {
				return mensagensCobranca;
			}
			public void setMensagensCobranca(String[] mensagensCobrança) {
				this.mensagensCobranca = mensagensCobrança;
			}
		
		}
		public String getLocalPagamento() {
			return localPagamento;
		}
		public void setLocalPagamento(String localPagamento) {
			this.localPagamento = localPagamento;
		}		
	}

	public String getAceite() {
		return aceite;
	}
	public void setAceite(String aceite) {
		this.aceite = aceite;
	}
	public String getCarteira() {
		return carteira;
	}
	public void setCarteira(String carteira) {
		this.carteira = carteira;
	}
	public String getCip() {
		return cip;
	}
	public void setCip(String cip) {
		this.cip = cip;
	}
	public String getCodigoCartao() {
		return codigoCartao;
	}
	public void setCodigoCartao(String codigoCartao) {
		this.codigoCartao = codigoCartao;
	}
	public String getCodigoCartaoBandeirado() {
		return codigoCartaoBandeirado;
	}
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}
	public Contrato[] getContratos() {
		
		return contratos;
	}
	public void setContratos(Contrato[] contratos) {
		this.contratos = contratos;
	}
	public Data getDataEmissao() {
		return dataEmissao;
	}
	public void setDataEmissao(Data dataEmissao) {
		this.dataEmissao = dataEmissao;
	}
	public int getDigitoBanco() {
		return digitoBanco;
	}
	public void setDigitoBanco(int digitoBanco) {
		this.digitoBanco = digitoBanco;
	}
	public String getDigitoCartao() {
		return digitoCartao;
	}
	public void setDigitoCartao(String digitoCartao) {
		this.digitoCartao = digitoCartao;
	}
	public Endereco getEnderecoCliente() {
		return enderecoCliente;
	}
	public void setEnderecoCliente(Endereco enderecoCliente) {
		this.enderecoCliente = enderecoCliente;
	}
	public String getEspecieDocto() {
		return especieDocto;
	}
	public void setEspecieDocto(String especieDocto) {
		this.especieDocto = especieDocto;
	}
	public CSIBigDecimal getLimiteDisponivel() {
		return limiteDisponivel;
	}
	public void setLimiteDisponivel(CSIBigDecimal limiteDisponivel) {
		this.limiteDisponivel = limiteDisponivel;
	}
	public int getLojaOrigem() {
		return lojaOrigem;
	}
	public void setLojaOrigem(int lojaOrigem) {
		this.lojaOrigem = lojaOrigem;
	}
	public String[] getMensagensBoleto() {
		return mensagensBoleto;
	}
	public void setMensagensBoleto(String[] mensagensBoleto) {
		this.mensagensBoleto = mensagensBoleto;
	}
	public String[] getMensagensPromocao() {
		return mensagensPromocao;
	}
	public void setMensagensPromocao(String[] mensagensPromocao) {
		this.mensagensPromocao = mensagensPromocao;
	}
	public String getMoeda() {
		return moeda;
	}
	public void setMoeda(String moeda) {
		this.moeda = moeda;
	}
	public String getNomeBanco() {
		return nomeBanco;
	}
	public void setNomeBanco(String nomeBanco) {
		this.nomeBanco = nomeBanco;
	}
	public String getNomeCliente() {
		return nomeCliente;
	}
	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}
	public int getNumeroBanco() {
		return numeroBanco;
	}
	public void setNumeroBanco(int numeroBanco) {
		this.numeroBanco = numeroBanco;
	}
	public CSIBigDecimal getTaxaCobranca() {
		return taxaCobranca;
	}
	public void setTaxaCobranca(CSIBigDecimal taxaCobranca) {
		this.taxaCobranca = taxaCobranca;
	}
	public Telefone getTelefone() {
		return telefone;
	}
	public void setTelefone(Telefone telefone) {
		this.telefone = telefone;
	}
	public String getUsoBanco() {
		return usoBanco;
	}
	public void setUsoBanco(String usoBanco) {
		this.usoBanco = usoBanco;
	}
	public CSIBigDecimal getValorEmissaoBoleto() {
		return valorEmissaoBoleto;
	}
	public void setValorEmissaoBoleto(CSIBigDecimal valorEmissaoBoleto) {
		this.valorEmissaoBoleto = valorEmissaoBoleto;
	}
	
	/**
	 * Converte objeto to xml.
	 * 
	 * @param dados the dados
	 * @param dadosContrato the dados contrato
	 * @param dadosParcela the dados parcela
	 * 
	 * @return Document
	 */
	public static Document converteObjetoToXml(DadosExtratoBoleto dados, 
											   Contrato dadosContrato,
											   Contrato.Parcela dadosParcela[]){
		/**
		 * elemento boleto
		 */
		Element boleto = new Element("boleto");
		/**
		 * elemento banco
		 */
		Element banco = new Element("banco");
		/**
		 * elemento dadosAgencia 
		 */
		Element dadosAgencia = new Element("dadosAgencia");
		/**
		 * arrayList para atribuir os dadosAgencia
		 */
		ArrayList arrayListDadosAgencia = new ArrayList();
		
		/**
		 * atribuindo varivel para nome do banco 
		 */
		String valorNomeBanco = "";
		// Every string attribute in this method follows the same pattern: start from an empty
		// string and take the getter's value only when it is non-null, so each attribute gets a
		// string value even when its source field was never set. The method requires non-null
		// dados and dadosContrato; the first call on either one throws NullPointerException
		// otherwise.
		if (dados.getNomeBanco() != null){
			/**
			 * atribuindo o nome do banco
			 */
			valorNomeBanco = dados.getNomeBanco();
		};
		/**
		 * atributo nome do banco 
		 */
		Attribute nome = new Attribute("nome", valorNomeBanco);
		// Attributes are collected in a list and attached all at once, and the list order becomes
		// the attribute order in the serialized output.
		arrayListDadosAgencia.add(nome);

		/**
		 * Atributo numero do banco, dado convertido para string
		 */
		Attribute numero = new Attribute("numero", dados.getNumeroBanco()+"");
		arrayListDadosAgencia.add(numero);

		/**
		 * Atributo digito do banco, dado convertido para string
		 */
		Attribute digito = new Attribute("digito", dados.getDigitoBanco()+"");
		arrayListDadosAgencia.add(digito);
		
		/**
		 * variavem agencia ao cedente
		 */
		String valorAgenciaCedente = "";
		// This is the first dereference of dadosContrato, so a null contract fails here before any
		// contract data is read.
		if (dadosContrato.getAgenciaCedente() != null){
			valorAgenciaCedente = dadosContrato.getAgenciaCedente();
		};
		/**
		 * atributo agencia_cedente, atribuindo o valor da variavel valorAgenciaCedente
		 */
		Attribute agencia_cedente = new Attribute("agencia_cedente", valorAgenciaCedente);
		arrayListDadosAgencia.add(agencia_cedente);

		/**
		 * Atributo digito_agencia, dado convertido para string
		 */
		Attribute digito_agencia = new Attribute("digito_agencia", dadosContrato.getDigitoAgenciaCedente()+"");
		arrayListDadosAgencia.add(digito_agencia);
		
		/**
		 * Variavel nome do cedente
		 */
		String valorCedente = "";
		if (dadosContrato.getCedente() != null){
			valorCedente = dadosContrato.getCedente();
		};
		
		/**
		 * Atributo nome_cedente, atribuindo o valor da variavel valorCedente
		 */
		Attribute nome_cedente = new Attribute("nome_cedente", valorCedente);
		arrayListDadosAgencia.add(nome_cedente);
		
		/**
		 * variavel conta do cedente
		 */
		String codCedente = "";
		if (dadosContrato.getContaCorrenteCedente() != null){
			codCedente = dadosContrato.getContaCorrenteCedente();
		};
		/**
		 * atributo cod_cedente, atribuindo o valor da variavel codCedente
		 */
		Attribute cod_cedente = new Attribute("cod_cedente", codCedente);
		arrayListDadosAgencia.add(cod_cedente);
		
		/**
		 * digito da conta do cedente
		 */
		Attribute digito_cod = new Attribute("digito_cod", dadosContrato.getDigitoContaCorrenteCedente()+"");
		arrayListDadosAgencia.add(digito_cod);
				
		/**
		 * atribuindo o valor de filho dadosAgencia 
		 */
		dadosAgencia.setAttributes(arrayListDadosAgencia);
		
		/**
		 * elemento usoBanco
		 */
		Element usoBanco = new Element("usoBanco");
		
		/**
		 * arrayList usoBanco
		 */
		ArrayList arrayListUsoBanco = new ArrayList();
		
		// A fixed literal, trailing spaces included, is used for every contract; the contract's
		// localPagamento field is not consulted.
		Attribute local_pagamento = new Attribute("local_pagamento", 
												  "PAGAVEL PREFERENCIALMENTE EM QUALQUER AGENCIA DO BRADESCO                                ");
		arrayListUsoBanco.add(local_pagamento);
		
		/**
		 * atribuindo valor da variavel valorUsoBanco
		 */
		String valorUsoBanco = "";
		if (dados.getUsoBanco() != null){
			valorUsoBanco = dados.getUsoBanco();
		};
		/**
		 * atribuindo valor do uso do banco
		 */
		Attribute uso_banco = new Attribute("uso_banco", valorUsoBanco);
		arrayListUsoBanco.add(uso_banco);
		
		/**
		 * atribuindo valor da variavel valorAceite
		 */
		String valorAceite = "";
		if (dados.getAceite() != null){
			valorAceite = dados.getAceite();
		};
		/**
		 * atributo aceite e atribuindo o valor da variavel valorAceite
		 */
		Attribute aceite = new Attribute("aceite", valorAceite);
		arrayListUsoBanco.add(aceite);
		
		/**
		 * variavel para cip
		 */
		String valorCip = "";
		if (dados.getCip() != null){
			valorCip = dados.getCip();
		};
		/**
		 * atribuindo valor do atributo cip
		 */
		Attribute cip = new Attribute("cip", valorCip);
		arrayListUsoBanco.add(cip);
		
		/**
		 * atribuindo valor para carteira
		 */
		String valorCarteira = "";
		if (dados.getCarteira() != null){
			valorCarteira = dados.getCarteira();
		};
		/**
		 * atribuindo valor da variavel valorCarteira ao atributo da carteira 
		 */
		Attribute carteira = new Attribute("carteira", valorCarteira);
		arrayListUsoBanco.add(carteira);
		
		/**
		 * dado moeda
		 */
		String valorMoeda = "";
		if (dados.getMoeda() != null){
			valorMoeda = dados.getMoeda();
		};
		/**
		 * atribuindo valor do atributo moeda
		 */
		Attribute moeda = new Attribute("moeda", valorMoeda);
		arrayListUsoBanco.add(moeda);
		// setAttributes replaces whatever attributes the element had with the list contents, so
		// all usoBanco attributes must be in the list before this call.
		usoBanco.setAttributes(arrayListUsoBanco);
		
		/**
		 * instrucoesBoleto
		 */
		Element instrucoesBoleto = new Element("instrucoes");
		/**
		 * Do array de mensagensBoleto
		 */
		if (dados.getMensagensBoleto() != null){
			/**
			 * variavel de referencia de texto da instrucao
			 */
			String valorInstrucoes = "";
			/**
			 * for para percorrer as mensagens do boleto
			 */
			for (int i=0; i<dados.getMensagensBoleto().length; i++){
				/**
				 * arrayList dos atributos
				 */
				ArrayList arrayListInstrucoes = new ArrayList();
				/**
				 * valor para instrucao
				 */
				valorInstrucoes = dados.getMensagensBoleto()[i];
				
				/**
				 * elemento filho da instrucao
				 */
				Element filhoInstrucao = new Element("instrucao");
				
			
				/**
				 *Atributo id
				 */
				Attribute idInstrucoes = new Attribute("id", i+"");
				// The id is the zero-based array position, so two messages get ids "0" and "1".
				arrayListInstrucoes.add(idInstrucoes);
				
				/**
				 * Atributo contendo a instrucao - atribuindo o valor da variavel valorInstrucoes ao atributo txt
				 */
				Attribute txt = new Attribute("txt", valorInstrucoes);
				arrayListInstrucoes.add(txt);
				filhoInstrucao.setAttributes(arrayListInstrucoes);
				/**
				 * adiciona mais um filho
				 */
				instrucoesBoleto.addContent(filhoInstrucao);
			}
		}
		
		/**
		 * adiciona os campos dados no proprio elemento banco
		 */
		banco.addContent(dadosAgencia);
		// The child order is dadosAgencia, usoBanco, then instrucoes; instrucoes is added even
		// when mensagensBoleto is null and then has no children.
		banco.addContent(usoBanco);
		banco.addContent(instrucoesBoleto);
		
		/**
		 * Elemento cliente
		 */
		Element cliente = new Element("cliente");
		/**
		 * elemento arrayListCliente
		 */
		ArrayList arrayListCliente = new ArrayList();
		/**
		 * dado codigo cartao cliente
		 */
		String valorCodCartao = "";
		// The customer code comes from codigoCartao; codigoCartaoBandeirado is not written.
		if (dados.getCodigoCartao() != null){
			valorCodCartao = dados.getCodigoCartao();
		};
		Attribute codigo = new Attribute("codigo", valorCodCartao);
		arrayListCliente.add(codigo);

		/**
	     * Atributo digito do cartao
	     */
		String valorDigCartao = "";
		if (dados.getDigitoCartao() != null){
			valorDigCartao = dados.getDigitoCartao();
		};
		Attribute digitoCliente = new Attribute("digito", valorDigCartao);
		arrayListCliente.add(digitoCliente);

		/**
		 * Atributo nome do cliente
		 */
		String valorNomeCliente = "";
		if (dados.getNomeCliente() != null){
			valorNomeCliente = dados.getNomeCliente();
		};
		Attribute nomeCliente = new Attribute("nome", valorNomeCliente);
		arrayListCliente.add(nomeCliente);
		
		/**
		 * Atributo endereco do cliente
		 */
		String valorEndereco = "";
		// The outer check keeps a missing address from throwing, and the inner one covers an
		// address without a street; either case yields an empty endereco.
		if (dados.getEnderecoCliente() != null){
			if (dados.getEnderecoCliente().getLogradouro() != null){
				valorEndereco = dados.getEnderecoCliente().getLogradouro();
			};
		};
		Attribute endereco = new Attribute("endereco", valorEndereco);
		arrayListCliente.add(endereco);
		
		/**
		 * Atributo bairro do cliente
		 */
		String valorBairro = "";
		if (dados.getEnderecoCliente() != null){
			if (dados.getEnderecoCliente().getBairro() != null){
				valorBairro = dados.getEnderecoCliente().getBairro();
			};
		};
		Attribute bairro = new Attribute("bairro", valorBairro);
		arrayListCliente.add(bairro);
		
		cliente.setAttributes(arrayListCliente);
		
		/**
		 * Tiutlo contrato
		 */
		Element contrato = new Element("contrato");
		ArrayList arrayListContrato = new ArrayList();
		
		/**
		 * dado numero do contrato
		 */
		String valorNumeroContrato = "";
		// The same contract number is read again for each installment's nosso_numero.
		if (dadosContrato.getNumeroContrato() != null){
			valorNumeroContrato = dadosContrato.getNumeroContrato();
		};
		Attribute numero_contrato = new Attribute("numero_contrato", valorNumeroContrato);
		arrayListContrato.add(numero_contrato);
		
		/**
		 * Data de emissao
		 */
		String valorDataEmissao = "";
		if (dados.getDataEmissao() != null){
			// A null emission date gives an empty data_emissao attribute instead of calling
			// toString() on null.
			valorDataEmissao = dados.getDataEmissao().toString();
		};
		Attribute data_emissao = new Attribute("data_emissao", valorDataEmissao);
		arrayListContrato.add(data_emissao);
		
		/**
		 * Espécie do documento
		 */
		String valorEspecieDocto = "";
		if (dados.getEspecieDocto() != null){
			valorEspecieDocto = dados.getEspecieDocto();
		}
		Attribute especie_docto = new Attribute("especie_docto", valorEspecieDocto);
		arrayListContrato.add(especie_docto);
		
		contrato.setAttributes(arrayListContrato);

		/**
		 * elemento parcelas
		 */
		Element parcelas = new Element("parcelas");
		
		/**
		 * for para percorrer as parcelas; so entram as vencidas e nao pagas
		 */
		for (int j=0; j<dadosParcela.length; j++){			
			
			// dadosParcela must be non-null because its length is read in the loop header; null
			// entries in it are skipped by the check below.
			Contrato.Parcela parcela = dadosParcela[j];
			
			// Only the presence of a due date is tested here, not whether it has passed; an
			// installment with a payment date is skipped whatever its due date.
			if (parcela != null && parcela.getDataVencimento() != null&& parcela.getDataPagamento() == null){
				/**
				 * elemento parcela
				 */
				Element filhoParcela = new Element("parcela");
				
				/**
				 * elemento filho da parcela
				 */
				ArrayList arrayListFilhoParcela = new ArrayList();
			
				/**
				 * Número da parcela - atribuindo o valor da variavel numeroParcela
				 */
				Attribute idParcela = new Attribute("id", parcela.getNumeroParcela()+"");
				// The installment number is written unpadded here, for example 6 becomes "6",
				// while nosso_numero pads it to width 2.
				arrayListFilhoParcela.add(idParcela);
				
				/**
				 * Nosso Numero = carteira + numero do contrato + numero da parcela + digito do nosso numero
				 */
				String valorNossoNumero = "";

				// The carteira and contract number read here are the same values written earlier;
				// they are recomputed for each installment with the same null-to-empty rule.
				String valCarteira = "";
				if (dados.getCarteira() != null){
					valCarteira = dados.getCarteira();
				};

				String valNumContrato = "";
				if (dadosContrato.getNumeroContrato() != null){
					valNumContrato = dadosContrato.getNumeroContrato();
				};		
				
				// With carteira "11", contract "123456789", installment 6 and digit "1", the parts
				// are "11", "123456789", the number 6 padded to width 2, and "1", giving 14
				// characters before the pass to width 15.
				valorNossoNumero = valCarteira + 
								   valNumContrato +
								   StringUtil.completeStringZERO(parcela.getNumeroParcela()+"",2) + parcela.getDigitoNossoNumero();
				// completeStringZERO is applied to the whole concatenation with a target width of
				// 15.
				valorNossoNumero = StringUtil.completeStringZERO(valorNossoNumero, 15);
				
				Attribute nosso_numero = new Attribute("nosso_numero", valorNossoNumero);
				arrayListFilhoParcela.add(nosso_numero);
				
				/**
				 * linha digitavel
				 */
				String valorParcelaLinhaDigitavel = "";
				if (parcela.getLinhaDigitavel() != null){
					valorParcelaLinhaDigitavel = parcela.getLinhaDigitavel();
				};
				Attribute linha_digitavel = new Attribute("linha_digitavel", valorParcelaLinhaDigitavel);
				arrayListFilhoParcela.add(linha_digitavel);
				
				/**
				 * data do fator de vencimento
				 */
				Attribute fator_vencimento = new Attribute("fator_vencimento", StringUtil.completeStringZERO(parcela.getFatorVencimento()+"",4));
				arrayListFilhoParcela.add(fator_vencimento);
				
				/**
				 * Valor da parcela
				 */				
				String valorValorParcela = "";				
				// The value is valorParcela plus taxaCobranca plus valorEmissaoBoleto; with 110,
				// 111 and 222 the sum is 443. When any of the three is null the attribute stays an
				// empty string instead of showing a partial sum.
				if (parcela.getValorParcela() != null){
					if (dados.getTaxaCobranca() != null &&
						dados.getValorEmissaoBoleto() != null)
					   
						valorValorParcela = parcela.getValorParcela().
										add(dados.getTaxaCobranca()).
											add(dados.getValorEmissaoBoleto()).toString();
					
				};
				// This attribute is empty whenever the sum above was not computed.
				Attribute valor = new Attribute("valor", valorValorParcela);
				arrayListFilhoParcela.add(valor);
				
				/**
				 * data do vencimento
				 */
				String valorDataVencimento = "";
				if (parcela.getDataVencimento() != null){
					valorDataVencimento = parcela.getDataVencimento().toString();
				};
				Attribute data_vcto = new Attribute("data_vcto", valorDataVencimento);
				arrayListFilhoParcela.add(data_vcto);
				
				/**
				 * codigo de barras
				 */
				String valorCodBarras = "";
				if (parcela.getCodigoBarras() != null){
					valorCodBarras = parcela.getCodigoBarras();
				};
				Attribute codigo_barras = new Attribute("codigo_barras", valorCodBarras);
				arrayListFilhoParcela.add(codigo_barras);
				
				// The attributes are attached before the element goes into parcelas, so the list
				// must be complete at this point.
				filhoParcela.setAttributes(arrayListFilhoParcela);
				
				/**
				 * adiciona o conteudo para aparecer o filhoParcela
				 */
				parcelas.addContent(filhoParcela);
				
				/**
				 * tag instrucoes
				 */
				Element instrucoes = new Element("instrucoes");
				
				/**
				 * ArrayList filho instrucoes
				 */
				if (parcela.getMensagensCobranca() != null){					
					/**
					 * variavel de referencia de texto da parcela
					 */
					String valorInstrucoes = "";
					
					/**
					 * for para percorrer as mensagens de cobranca
					 */
					for (int i=0; i<parcela.getMensagensCobranca().length; i++){
						
						// Each collection message becomes one instrucao child with its text
						// unchanged, trailing spaces included.
						valorInstrucoes = parcela.getMensagensCobranca()[i];
						
						/**
						 * elemento filho da instrucao
						 */
						Element filhoInstrucao = new Element("instrucao");
						
						/**
						 * arrayList dos atributos
						 */
						ArrayList arrayListInstrucoes = new ArrayList();
					
						/**
						 *Atributo id
						 */
						Attribute idInstrucoes = new Attribute("id", i+"");
						// Ids restart at "0" for every installment because i is local to this
						// inner loop.
						arrayListInstrucoes.add(idInstrucoes);
						
						/**
						 * Atributo contendo a instrucao - atribuindo o valor da variavel valorInstrucoes ao atributo txt
						 */
						Attribute txt = new Attribute("txt", valorInstrucoes);
						arrayListInstrucoes.add(txt);
						
						/**
						 * Atribuindo o arraylist ao elemento filho da instrucao
						 */
						filhoInstrucao.setAttributes(arrayListInstrucoes);
						
						/**
						 * add o elemento filho da instrucao para o elemento maior instrucoes
						 */
						instrucoes.addContent(filhoInstrucao);					
					}
				}				
				// The instrucoes element is added to parcelas as a sibling that follows its
				// parcela element, not as a child of it, so the output alternates parcela,
				// instrucoes, parcela, instrucoes. It is added even when the installment has no
				// messages.
				parcelas.addContent(instrucoes);
			}
		}
		
		/**
		 * adiciono o elemento banco como filho
		 */
		boleto.addContent(banco);
		
		/**
		 * adiciono o elemento cliente como filho
		 */
		boleto.addContent(cliente);
		
		/**
		 * adiciona o elemento contrato
		 */
		boleto.addContent(contrato);
		
		/**
		 * adiciona o conteudo parcias
		 */
		boleto.addContent(parcelas);
		
		// If the Document constructor throws, the exception is swallowed and the method returns
		// null, so callers passing the result on should expect null.
		Document doc = null;
		try {
			doc = new Document(boleto);
		} catch (Exception e) {
		}
		return doc;
	}	
	
	/**
	 * Builds one sample customer with one contract holding one installment, converts each contract
	 * with non-null installments, and prints the XML to standard output. Any exception during
	 * setup is caught and ignored, so a failing setter leaves the remaining fields unset and
	 * conversion still runs.
	 */
	public static void main(String[] args){
		DadosExtratoBoleto dados = new DadosExtratoBoleto();
		try{
			dados.setAceite("N");
			dados.setCarteira("11");
			dados.setCip("222");
			dados.setCodigoCartao("0594862869301");
			dados.setDigitoCartao("9");
			dados.setCodigoCartaoBandeirado("0000000000000000000");
			// Contrato is an inner class, so it is created through the dados instance, which
			// becomes its enclosing object.
			Contrato cont = dados.new Contrato();
			cont.setAgenciaCedente("1234");
			cont.setCedente("CEDENTE                                                               ");
			cont.setContaCorrenteCedente("1000000");
			cont.setDigitoAgenciaCedente(3);
			cont.setDigitoContaCorrenteCedente(4);
			cont.setDigitoContrato(5);
			cont.setNumeroContrato("123456789");
			cont.setNumeroDeVias(1);
			cont.setTipoCodigo("B");
			cont.setTitular("T");
			cont.setValorCompra(new CSIBigDecimal("123"));
			// Likewise Parcela is created through cont, so this installment belongs to that
			// contract's enclosing chain.
			Contrato.Parcela parcela1 = cont.new Parcela();
			parcela1.setCodigoBarras("12345678901234567890123456789012345678901234");
			// No due date is set for this installment, so converteObjetoToXml skips it and the
			// printed parcelas element comes out empty.
			parcela1.setFatorVencimento(1);
			parcela1.setDigitoNossoNumero("1");
			parcela1.setLinhaDigitavel("1234567890123456789012345678901234567890");
			String[] mensagensCobranca1 = { "MENSAGEM COBRANCA 1.1                                                           ",
										    "MENSAGEM COBRANCA 1.2                                                           " };
			String[] mensagensBoleto1 = { "MENSAGEM BOLETO 1.1                                                             ",
								          "MENSAGEM BOLETO 1.2                                                             " };
			// This message array is replaced further down by a second call to setMensagensBoleto,
			// so only the later array reaches the XML.
			dados.setMensagensBoleto(mensagensBoleto1);
			parcela1.setMensagensCobranca(mensagensCobranca1);
			parcela1.setNumeroParcela(6);
			parcela1.setValorPago(new CSIBigDecimal("111"));
			parcela1.setValorParcela(new CSIBigDecimal("110"));
			
			Contrato.Parcela[] parcelas = { parcela1 };
			cont.setParcelas(parcelas);
			Contrato[] conts = { cont };
			dados.setContratos(conts);
			dados.setDigitoBanco(3);
			dados.setDigitoCartao("9");
			Endereco endereco = new Endereco();
			endereco.setBairro("Bairro         ");
			endereco.setCEP("1234578");
			endereco.setCidade("Cidade                                  ");
			endereco.setComplemento(1);
			endereco.setLogradouro("", "logradouro                              ") ;
			endereco.setNumero(2,2);
			endereco.setPais("BR");
			endereco.setUF("UF");
			dados.setEnderecoCliente(endereco);
			dados.setEspecieDocto("OUTROS");
			dados.setLimiteDisponivel(new CSIBigDecimal("666"));
			dados.setLojaOrigem(180);
			String[] mensagensBoleto = { "MENSAGEMBOLETO1", "MENSAGEMBOLETO1" };
			// Overwrites the array set earlier; the output shows two instrucao elements with ids
			// "0" and "1", both reading MENSAGEMBOLETO1.
			dados.setMensagensBoleto(mensagensBoleto);
			String[] mensagensPromocao = { "MENSAGEMPROMOCAO1", "MENSAGEMPROMOCAO2" };
			dados.setMensagensPromocao(mensagensPromocao);
			
			dados.setMoeda("REAL");
			dados.setNomeBanco("nome do banco                           ");
			dados.setNomeCliente("ANA PEREIRA LIMA         ");
			dados.setNumeroBanco(444);
			// Taxa 111 and emission value 222 would add to the installment value 110 for a total
			// of 443, but only if the installment passed the due-date filter.
			dados.setTaxaCobranca(new CSIBigDecimal("111"));
			Telefone tel = new Telefone("0011", "55550123", "00");
			dados.setTelefone(tel);
			dados.setUsoBanco("    ");
			dados.setValorEmissaoBoleto(new CSIBigDecimal("222"));
			
		} catch (Exception e) {};
		if (dados != null){
			if (dados.getContratos() != null)
				if (dados.getContratos() != null){
					
					// Each contract is converted on its own, producing one separate XML document
					// per contract that has an installment array.
					Contrato [] contratos = dados.getContratos();
					for (int i=0; i<contratos.length; i++){
			
						Contrato contrato = contratos[i];
					
						if (contrato != null){
							if (contrato.getParcelas() != null){			
								Contrato.Parcela parcelas[] = contrato.getParcelas();
							
								// The contract and its own installment array are passed together,
								// so the nosso_numero and installment data come from the same
								// contract.
								Document doc = converteObjetoToXml(dados, contrato, parcelas);
							
						        // A default XMLOutputter is used; exceptions while writing to
						        // System.out are caught and ignored.
						        XMLOutputter xout = new XMLOutputter(); 
						        try {
									xout.output(doc, System.out); 
								} catch (Exception e) {};
							}
						}
					}
				}
		}
	}
	
	/**
	 * @return Retorna o contrato.
	 */
	public Contrato getDadosContrato() {
		// Separate from the contratos array and never read by converteObjetoToXml, which takes its
		// contract as a parameter; it stays null until setDadosContrato is called.
		return dadosContrato;
	}
	/**
	 * @param dadosContrato Seta o contrato.
	 */
	public void setDadosContrato(Contrato dadosContrato) {
		// Stores the reference as given; the contratos array is not changed.
		this.dadosContrato = dadosContrato;
	}
}
