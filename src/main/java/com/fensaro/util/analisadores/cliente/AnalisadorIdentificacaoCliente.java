/*
 * Static helpers for the point-of-sale client-identification flow. One copies a credit-store
 * client record into a financial-product client record. One checks whether any complementary
 * guarantee held in the CMOS manager matches a guarantee code listed in three comma-separated
 * general parameters. One turns the digits typed on the keyboard into a validated CPF/CNPJ person
 * code. The methods share no state and can be called in any order.
 */
package com.fensaro.util.analisadores.cliente;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;


public class AnalisadorIdentificacaoCliente {
	
	/**
	 * Returns null when the source is null; otherwise each field is set from the getter of the
	 * same name on the source, so the two records stay parallel only for the fields listed here.
	 */
	public static DadosClienteProdutoFinanceiro preencherDadosClientePFIN(DadosClienteCrediario dadosClienteCrediario){
		DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro= null;
		
		if(dadosClienteCrediario != null){
			dadosClienteProdutoFinanceiro = new DadosClienteProdutoFinanceiro();
			
			// Values are assigned as returned by the getters, so any object-valued field such as
			// the financial-products collection holds whatever reference the source returns.
			dadosClienteProdutoFinanceiro.setAcaoPDV(dadosClienteCrediario.getAcaoPDV());
			dadosClienteProdutoFinanceiro.setBairro(dadosClienteCrediario.getBairro());
			dadosClienteProdutoFinanceiro.setBloqueioCorrespondencia(dadosClienteCrediario.getBloqueioCorrespondencia());
			dadosClienteProdutoFinanceiro.setCep(dadosClienteCrediario.getCep());
			dadosClienteProdutoFinanceiro.setCidade(dadosClienteCrediario.getCidade());
			dadosClienteProdutoFinanceiro.setCodCartao(dadosClienteCrediario.getCodCartao());
			dadosClienteProdutoFinanceiro.setCodigoCartaoBand(dadosClienteCrediario.getCodigoCartaoBand());
			dadosClienteProdutoFinanceiro.setComplemento(dadosClienteCrediario.getComplemento());
			dadosClienteProdutoFinanceiro.setConceitoCliente(dadosClienteCrediario.getConceitoCliente());
			dadosClienteProdutoFinanceiro.setCpfCgc(dadosClienteCrediario.getCpfCgc());
			dadosClienteProdutoFinanceiro.setDataAutorizacao(dadosClienteCrediario.getDataAutorizacao());
			dadosClienteProdutoFinanceiro.setDataNascimento(dadosClienteCrediario.getDataNascimento());
			dadosClienteProdutoFinanceiro.setDiaVencCartao(dadosClienteCrediario.getDiaVencCartao());
			dadosClienteProdutoFinanceiro.setDigitoCartao(dadosClienteCrediario.getDigitoCartao());
			dadosClienteProdutoFinanceiro.setEmail(dadosClienteCrediario.getEmail());
			dadosClienteProdutoFinanceiro.setEndereco(dadosClienteCrediario.getEndereco());
			dadosClienteProdutoFinanceiro.setDescBloqueio(dadosClienteCrediario.getDescBloqueio());
			dadosClienteProdutoFinanceiro.setIndAdesaoSeguro(dadosClienteCrediario.getIndAdesaoSeguro());
			dadosClienteProdutoFinanceiro.setLogradouro(dadosClienteCrediario.getLogradouro());
			dadosClienteProdutoFinanceiro.setLoja(dadosClienteCrediario.getLoja());
			dadosClienteProdutoFinanceiro.setMotivocancelamento(dadosClienteCrediario.getMotivocancelamento());
			dadosClienteProdutoFinanceiro.setNomeCliente(dadosClienteCrediario.getNomeCliente());
			dadosClienteProdutoFinanceiro.setNsuAutorizador(dadosClienteCrediario.getNsuAutorizador());
			dadosClienteProdutoFinanceiro.setNumeroContrato(dadosClienteCrediario.getNumeroContrato());
			dadosClienteProdutoFinanceiro.setProdutosFinanceiros(dadosClienteCrediario.getProdutosFinanceiros());
			dadosClienteProdutoFinanceiro.setResultadoConsulta(dadosClienteCrediario.getResultadoConsulta());
			dadosClienteProdutoFinanceiro.setRg(dadosClienteCrediario.getRg());
			dadosClienteProdutoFinanceiro.setSexo(dadosClienteCrediario.getSexo());
			dadosClienteProdutoFinanceiro.setTaxaJurosAno(dadosClienteCrediario.getTaxaJurosAno());
			dadosClienteProdutoFinanceiro.setTaxaJurosMes(dadosClienteCrediario.getTaxaJurosMes());
			dadosClienteProdutoFinanceiro.setTelefone(dadosClienteCrediario.getTelefone());
			dadosClienteProdutoFinanceiro.setTelempresa(dadosClienteCrediario.getTelempresa());
			dadosClienteProdutoFinanceiro.setTipoLogradouro(dadosClienteCrediario.getTipoLogradouro());
			dadosClienteProdutoFinanceiro.setUfEnd(dadosClienteCrediario.getUfEnd());
			dadosClienteProdutoFinanceiro.setUfRG(dadosClienteCrediario.getUfRG());
			dadosClienteProdutoFinanceiro.setDataNascimento(dadosClienteCrediario.getDataNascimento());
			dadosClienteProdutoFinanceiro.setTrilha1CartaoBand(dadosClienteCrediario.getTrilha1CartaoBand());
			dadosClienteProdutoFinanceiro.setTrilha2CartaoBand(dadosClienteCrediario.getTrilha2CartaoBand());
			dadosClienteProdutoFinanceiro.setNumeroTelefone(dadosClienteCrediario.getNumeroTelefone());
			dadosClienteProdutoFinanceiro.setNumeroDDD(dadosClienteCrediario.getNumeroDDD());
			dadosClienteProdutoFinanceiro.setNumeroLogradouro(dadosClienteCrediario.getNumeroLogradouro());
		}	
		
		return dadosClienteProdutoFinanceiro;
		
	}
	
	/**
	 * Returns true as soon as one guarantee type is found in any of the three code lists. Returns
	 * false when the manager has no guarantees, the vector is null or empty, or no type matches.
	 */
	public static boolean existePFINNovo(GerenciadorCMOS cmos) {
		boolean existePFINNovo = false;
		
		// Each parameter is a comma-separated list of guarantee-type codes, e.g. "10,20", which
		// split turns into ["10", "20"].
		String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");

		// Entries are kept exactly as split, so spaces around commas stay in the codes: "10, 20"
		// yields " 20", which would not match a type of "20".
		List  colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
		List  colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
		List  colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
		Vector garantiasComplementares = cmos.getGarantiasComplementares();
		
		boolean colecoesSetadas = false;
		
		if (colecaoAssistencia != null && colecaoInstalaBem != null && colecaoCasaMobiliada != null)
			colecoesSetadas = true;
		
		if (garantiasComplementares != null && !garantiasComplementares.isEmpty()) {
	        for (int i = 0; i < garantiasComplementares.size(); i++) {
	        	// The vector is untyped, so each element is cast; an element of another class
	        	// would raise ClassCastException here.
	        	DadosGarantiaComplementar dadosGarantiaComplementar = (DadosGarantiaComplementar) garantiasComplementares.get(i);
	        	// Guarantees without a guarantee object or without a type are skipped rather than
	        	// failing the search.
	        	if(dadosGarantiaComplementar.getGarantiaComplementar() != null && dadosGarantiaComplementar.getGarantiaComplementar().getTipoGarantia() != null) {
	        		String tipoGarantia = dadosGarantiaComplementar.getGarantiaComplementar().getTipoGarantia();
	
	        		// Matching uses String equality through List.contains. With a type of "20" and
	        		// a parameter of "10,20", contains finds it, the flag becomes true and the
	        		// loop stops at this guarantee.
	        		if (colecoesSetadas && (colecaoAssistencia.contains(tipoGarantia) || colecaoInstalaBem.contains(tipoGarantia) || colecaoCasaMobiliada.contains(tipoGarantia))) {
	        			existePFINNovo = true;
	        			break;
	        		}
	        	}
	        }
		}
		
		CSIDebug.println("MicValidaCliente :: existePFINNovo = "+existePFINNovo);
		
		return existePFINNovo;
	}	
	
	/**
	 * Returns null when the typed text is empty, all zeros or contains a non-digit. Otherwise it
	 * returns whatever CpfCnpjUtil.validaCpfCgc produces for the zero-padded input, and that call
	 * may throw ExcecaoLocal.
	 */
	public static CodigoPessoa leCodigoCliente(EventoTeclado ev) throws ExcecaoLocal {
		CodigoPessoa codigoCliente = null;
		int numDig = ev.getNumCaracteresDigitados();
		// Keeps only the last numDig characters of the read string. For example, "ABC0123" with 4
		// typed characters gives "0123". numDig must not exceed the string length, or substring
		// throws.
		String input = ev.getStringLida().substring(ev.getStringLida().length() - numDig);

		boolean resultadoNumerico = true;

		// Replacing every '0' with a space and trimming leaves "" for input such as "" or "0000",
		// so a code made only of zeros is rejected before any digit check.
		if (!resultadoNumerico || input.replace('0', ' ').trim().equals("")) {
			resultadoNumerico = false;
		} else {
			// Any character outside '0'..'9' marks the input as non-numeric; the loop does not
			// stop early, but the result is the same.
			for (int i = 0; i < input.length(); i++) {
				if (input.charAt(i) < '0' || input.charAt(i) > '9')
					resultadoNumerico = false;
			}
		}
		if (resultadoNumerico) {
			codigoCliente = CpfCnpjUtil.validaCpfCgc(StringUtil.zerosEsquerda(input));
		}
		
		return codigoCliente;
	}
}
