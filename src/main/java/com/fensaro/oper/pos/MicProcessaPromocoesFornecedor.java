/*
 * Computes supplier-promotion points for the items sold in the current sale and gives the CMOS two
 * printable lines per promotion. processa calls buscaRelPromocoes, which totals quantities per
 * product into qtdesVendidas and loads product–promotion relations. acumulaPontos turns these into
 * point totals per promotion code in promocoes. recuperaLinhasPromocoes then loads those
 * promotions and formats each total through geraLinhasPromocao and geraIdentificacaoPromocao. The
 * instance fields carry data between steps, so the call order in processa is required, and this
 * class never clears them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.promocoes.CadastroPromocoes;
import com.fensaro.info.promocoes.CadastroRelPromocaoProduto;
import com.fensaro.info.promocoes.PromocaoFornecedor;
import com.fensaro.info.promocoes.RelPromocaoFornecedorProduto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.promocoes.CADBancoPromocoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;



public class MicProcessaPromocoesFornecedor extends MicroOperacao {
	
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao,
			ParametroMacroOperacao parametro) {
		ArrayList linhasPromocoes = new ArrayList();
		
	
		GerenciadorCMOS cmos;
		try{
			// An unexpected CMOS type is reported as ERRO18 and ends with 2, the same failure
			// result used for CMOS errors below.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();					
		}
		catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
						"Cast inválido", new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}	
		
		this.relPromocoes = buscaRelPromocoes(componente, cmos.getConjuntoEventoTransacao());
		boolean clienteSmartClub = false;
		// clienteSmartClub is always false here, so the multiplier branch in acumulaPontos is not
		// used from this path.
		acumulaPontos(clienteSmartClub);
		
		try {
			// With no points, the CMOS is still given an empty list of promotion lines.
			if (promocoes == null || promocoes.size() == 0) {
				CSIDebug.println("MicProcessaPromocoesFornecedor.processa - promocoes vazia");
				cmos.setLinhasPromocoes(new ArrayList());
				return 0;
			}
			
			CSIVector codigosPromocoes = new CSIVector();
			Enumeration enumeration = promocoes.keys();
			while(enumeration.hasMoreElements()) {
				codigosPromocoes.add((String)enumeration.nextElement());					
			}
			
			
			linhasPromocoes = recuperaLinhasPromocoes(componente, codigosPromocoes);

			cmos.setLinhasPromocoes(linhasPromocoes);	
			
			return 0;
			
		} catch (ExcecaoNaoLocal ex) {
			// An ExcecaoNaoLocal from the CMOS calls above is reported as ERRO9 and returns 2.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",ex,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 2;
		}
		
	}
	
	/**
	 * Point total per promotion code, built by acumulaPontos and read by processa and
	 * recuperaLinhasPromocoes.
	 */
	private Hashtable promocoes = new Hashtable();
	/**
	 * Quantity sold per product NSCU string, summed by buscaRelPromocoes and read by
	 * acumulaPontos.
	 */
	private Hashtable qtdesVendidas = new Hashtable();

	private void acumulaPontos(boolean clienteSmartClub) {
		RelPromocaoFornecedorProduto rel;
		CSIBigDecimal pontos, qtde;

		if (relPromocoes != null) {
			Iterator iterator = relPromocoes.iterator();
			while ( iterator.hasNext() ) {
				rel = (RelPromocaoFornecedorProduto)iterator.next();
				// Points add up per promotion across its relations. A relation worth 2 points per
				// unit on a product sold 3 times adds 6, and a second relation of that promotion
				// worth 1 point on a product sold 4 times brings it to 10. A relation whose
				// product has no quantity adds nothing.
				qtde = (CSIBigDecimal)qtdesVendidas.get(rel.getProduto());
				if (rel != null && qtde != null) {
					if (clienteSmartClub) {
						CSIBigDecimal fator = CSIBigDecimal.getUm();
						try {
							// If FATOR_MULT_SMART_CLUB cannot be parsed, the factor stays at one.
							fator = new CSIBigDecimal (ParametrosGeraisPDV.getDescricao("FATOR_MULT_SMART_CLUB").trim());
						} catch (NumberFormatException e) {;}
						qtde = qtde.multiply(fator);
					}
					
					pontos = (CSIBigDecimal)promocoes.get(rel.getPromocao());
					if (pontos != null) {
						pontos = pontos.add(rel.getNumeroPontos().multiply(qtde));
					} else {
						pontos = rel.getNumeroPontos().multiply(qtde);
					}
					promocoes.put(rel.getPromocao(),pontos);
				}
			}
		}
	}

	/**
	 * Relations loaded by buscaRelPromocoes for the sold products; an empty list yields no points.
	 */
	private Collection relPromocoes = new ArrayList();

	private Collection buscaRelPromocoes(Componente componente, 
			ConjuntoEventoTransacao eventos) {
		Collection retorno = new ArrayList();

		CSIVector produtos = new CSIVector();
		EventoTransacao eventoTransacao;
		ItemRegistrado item;
		
		// Only non-cancelled registered items count, using the quantity with the package
		// multiplier. A product registered with 2 and then 1 units gives qtdesVendidas 3, and the
		// product enters produtos only once.
		Enumeration enumeration = eventos.elementos();
		while (enumeration.hasMoreElements()) {
			eventoTransacao = (EventoTransacao)enumeration.nextElement();
			if (eventoTransacao instanceof ItemRegistrado) {
				item = (ItemRegistrado) eventoTransacao;
				if ( !item.getStatus().equals("cancelada") ) {
					String prod = item.getItem().getProduto().getNscu().toString();
					CSIBigDecimal qtde = item.getItem().getQtdeComMultEmbalagem();
					if (qtdesVendidas.containsKey(prod)) {
						qtde = qtde.add((CSIBigDecimal)qtdesVendidas.get(prod));
					} else {
						CSIDebug.println("MicProcessaPromocoesFornecedor.buscaRelPromocoes - vai inserir em produtos, "+prod);
						produtos.add(prod);
					}
					CSIDebug.println("MicProcessaPromocoesFornecedor.buscaRelPromocoes - vai inserir em qtdesVendidas, "+prod+" e "+qtde);
					qtdesVendidas.put(prod, qtde);
				}
			}
		}
		
		CADBancoPromocoes cadBanco = null;
		CadastroRelPromocaoProduto cad = null;
		Iterator iterator = null;

		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoPromocoes();
			// Relations are read inside a transaction on the promotions bank, filtered by
			// products, movement date and store key.
			cadBanco.beginTransaction(6);
			cad = componente.getConcentradorCadastros().getCadastroRelPromocaoProduto();
			retorno = cad.buscaRelPromocaoProdutos(produtos, 
					componente.getDataMovimento(),
					componente.getConfiguracao().getLoja().getChaveString());
			cadBanco.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
			}
		} 
		catch (ExcecaoP2k e) {
			try{
				cadBanco.rollbackTransaction();				
			}catch(Exception e2){;}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",e,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return retorno;
		}
		return retorno;
	}

	// Identificação: data e dígito, hora e dígito, loja/PDV e dígito, pontos e dígito verificador
	private String geraIdentificacaoPromocao(
		String loja,
		String numPDV,
		CSIBigDecimal pontos) {
		
		// Builds four space-separated groups, each ending in a modulo-11 check digit: the date
		// string minus its first two characters, the time string, store plus PDV, and a
		// four-character points field. The last group ends in a check digit over the whole
		// sequence. If a digit cannot be computed, the result is an empty string.
		String ident = "";
		String dig = "";
		
		if (loja != null) {
			// Store and PDV are fixed at three characters. Shorter values go through
			// completeStringZERO, longer ones keep their last three ("12345" becomes "345"), and
			// null becomes "000".
			if (loja.length() < 3) {
				loja = StringUtil.completeStringZERO(loja, 3);
			} else {
				loja = loja.substring(loja.length() - 3);
			}
		} else {
			loja = "000";
		}

		if (numPDV != null) {
			if (numPDV.length() < 3) {
				numPDV = StringUtil.completeStringZERO(numPDV, 3);
			} else {
				numPDV = numPDV.substring(numPDV.length() - 3);
			}
		} else {
			numPDV = "000";
		}

		if (pontos == null) {
			pontos = CSIBigDecimal.getZero();
		}

		try {
			Data dt = new Data();
			String cd = CalculadorDigito.calculaDigitoModulo11(dt.dataToString().substring(2));
			Hora hr = new Hora();
			String ch = CalculadorDigito.calculaDigitoModulo11(hr.horaToString());
			String cln = CalculadorDigito.calculaDigitoModulo11(loja + numPDV);
			// The points field mixes in the three check digits. With 12050 points and digits 3, 7
			// and 1, it is 12050 + 300 + 70 + 1 = 12421, printed as "2421" because only the last
			// four characters are kept.
			long crpontc = pontos.longValue() + Integer.parseInt(cd) * 100 + Integer.parseInt(ch)
						* 10 + Integer.parseInt(cln);
			String scrpontc = Long.toString(crpontc);

			if (scrpontc.length() < 4) {
				scrpontc = StringUtil.completeStringZERO(scrpontc, 4);
			} else {
				scrpontc = scrpontc.substring(scrpontc.length() - 4);
			}
	
			// The final digit is computed over the untruncated crpontc, not the printed scrpontc.
			dig =
				CalculadorDigito.calculaDigitoModulo11(
					dt.dataToString().substring(2)
						+ cd
						+ hr.horaToString()
						+ ch
						+ loja
						+ numPDV
						+ cln
						+ crpontc
					);
					
			ident =
					dt.dataToString().substring(2) + cd
								+ " "
								+ hr.horaToString()
								+ ch
								+ " "
								+ loja
								+ numPDV
								+ cln
								+ " "
								+ scrpontc
								+ dig
								;

		} catch (ExcecaoCodigoInvalido e) {
		}
		
		return ident;
	}

	private String[] geraLinhasPromocao(Componente componente, PromocaoFornecedor promocao,
			CSIBigDecimal pontos) {
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
		// Null or zero points produce no lines, and recuperaLinhasPromocoes then skips the
		// promotion.
		if (pontos == null || pontos.equals(CSIBigDecimal.getZero())) {
			return null;
		}
		String[] linhas = new String[2];
		String unidadePontuacao = "";
		String identificacao = "";
		int tamMax = imp.getTamanhoMaximoLinhaTexto();
		
		if (ParametrosGeraisPDV.existeConstante("DESCR_UNIDADE_PONTUACAO")) {
			unidadePontuacao = ParametrosGeraisPDV.getDescricao("DESCR_UNIDADE_PONTUACAO").trim();
		}

		if (pontos == null) {
			pontos = CSIBigDecimal.getZero();
		}

		identificacao =
			geraIdentificacaoPromocao(
				componente.getConfiguracao().getLoja().getCodigo(),
				componente.getConfiguracao().getNumeroComponente(),
				pontos);				 			


		String numPontos = pontos.longValue()+"";
		numPontos = numPontos.length() > 5 ? numPontos.substring(0,5) : numPontos;
		
		String descr = promocao.getDescricao().trim();

		if (unidadePontuacao.length() > 17) unidadePontuacao = unidadePontuacao.substring(0,17);
		
		// The 2 covers the "-" and the space around the unit. On a 40-column line with unit
		// "PONTOS" and 120 points, 40 - (6 + 2 + 3) leaves 29 description characters. A zero or
		// negative result drops the description.
		int tamDescr = tamMax-(unidadePontuacao.length()+2+numPontos.length());		
		
		if (tamDescr > descr.length())
		{
			tamDescr = descr.length();
		}
		
		if (tamDescr > 0)
		{
			descr = descr.substring(0,tamDescr);
		}
		else
		{
			descr = "";
		}

		linhas[0] =
			descr										
				+ "-"
				+ unidadePontuacao
				+ " "
				+ numPontos
				;
		// The second line is the PDV529 message followed by the identification code.
		linhas[1] = MensagensPDV.getDescricao("PDV529").trim() + " "
				+ identificacao
				;
		return linhas;
	}

	private final ArrayList recuperaLinhasPromocoes(
			Componente componente,
			CSIVector codigosPromocoes) {

		ArrayList linhasPromocoes = new ArrayList();
		
		CADBancoPromocoes cadBanco = null;
		CadastroPromocoes cad = null;
		PromocaoFornecedor prom;
		Iterator iterator = null;		 
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoPromocoes();
			// Promotions are read in their own transaction by code and store key, and the iterator
			// is taken before the commit.
			cadBanco.beginTransaction(6);
			cad = componente.getConcentradorCadastros().getCadastroPromocoes();
			Collection retornoBusca = cad.buscaPromocoes(codigosPromocoes,
					componente.getConfiguracao().getLoja().getChaveString());
			iterator = retornoBusca.iterator();
			cadBanco.commitTransaction();

			
		} 
		catch (ExcecaoP2k e) {
			try{
				cadBanco.rollbackTransaction();				
			}catch(Exception e2){;}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",e,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			
		}
		
		if (iterator != null) {
			int i=0;
			while (iterator.hasNext()) {
				prom = (PromocaoFornecedor) iterator.next();
				// Lines are appended in lookup order, using each promotion's code to find its
				// total in promocoes.
				String[] linhas = geraLinhasPromocao(componente, prom,(CSIBigDecimal)promocoes.get(prom.getCodigo()));
				if (linhas != null) linhasPromocoes.add(i++, linhas);
			}
		}
		return linhasPromocoes;
	}
}
