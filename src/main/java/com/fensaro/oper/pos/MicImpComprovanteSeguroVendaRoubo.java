/*
 * Prints the two copies of the loss-and-theft insurance receipt on the POS printer, the store copy
 * first and the customer copy second. processa writes two messages to the operator display, then
 * calls imprimeSeguroPerdaRoubo once per copy with the insurance data read from the CMOS manager.
 * Each copy is opened by MicIniciaCNFOuComprovante and closed by MicFinalizaCNFOuComprovante.
 * Between those calls, every text is looked up by key in the cupomSeguroPerdaRoubo message file,
 * with customer data appended where needed. A display error is reported but does not stop
 * printing, while an ExcecaoP2k during printing is reported and makes processa return 2 instead of
 * 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosSeguroPerdaRoubo;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;

/**
 * Micro para imprimir o comprovante do seguro
 */
public class MicImpComprovanteSeguroVendaRoubo extends MicroOperacao
{
	
	/**
	 * Selector passed as parametro for the store copy. Only this copy prints the enrollment date
	 * from the data, the long store-only text blocks and the signature rule with its caption.
	 */
	private static final int IMPRIME_VIA_LOJA = 0;
	/**
	 * Selector for the customer copy. Only this copy prints the certificate and lucky-number
	 * lines, the computed coverage period and the assistance line. With any value other than 0 or
	 * 1, imprimeSeguroPerdaRoubo prints only the blocks common to both copies.
	 */
	private static final int IMPRIME_VIA_CLIENTE = 1;
	/**
	 * Name of the message file loaded by MensagensPorArquivo. Every fixed text on the receipt is
	 * fetched from it by key, so the wording lives in that file and only the order and choice of
	 * keys live here.
	 */
	private static final String ARQUIVO_CUPOM_SEGURO_PERDA_ROUBO = "cupomSeguroPerdaRoubo";
	
	/**
	 * Returns 0 once both copies have gone through imprimeSeguroPerdaRoubo, and 2 when an
	 * ExcecaoP2k escapes either call. A display failure does not change the result.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		CSIDebug.println("MicImpComprovanteSeguroVendaRoubo :: processa :: INÍCIO");
		
		ControladorPerifericos control = componente.getPerifericos();
		// The cast assumes the peripheral controller's CMOS object is a GerenciadorCMOS. Any other
		// type fails with ClassCastException before anything is shown or printed.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		
		//Mostra no display mensagem para o usuario
		try
		{
	        // The display is cleared first so the two messages, PDV259 and PDV83, are not mixed
	        // with earlier text. They are written with 0 and 1 as the third argument.
	        control.limpaDisplay("Operador");
	        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259") , "", 0, 0);           
	        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83") , "", 1, 0);           
		}
		catch (ExcecaoNaoLocal ex) // não é um erro crítico
		{
			// A display failure is handed to trataExcecaoMic with code ERRO9, and execution falls
			// through to printing, because the receipt does not depend on the display.
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
            		ex,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
		}
		
		
		//imprime a via da loja e do cliente
		try
        {
			// The store copy is printed before the customer copy, so if the store copy throws, the
			// customer copy is never attempted. The insurance data is fetched from the CMOS
			// manager again for each call rather than kept in a local variable.
			imprimeSeguroPerdaRoubo(componente, evento, macroOperacao, cmos.getDadosSeguroPerdaRoubo(), IMPRIME_VIA_LOJA);
			imprimeSeguroPerdaRoubo(componente, evento, macroOperacao, cmos.getDadosSeguroPerdaRoubo(), IMPRIME_VIA_CLIENTE);
        }
        catch (ExcecaoP2k e)
        {
            // An ExcecaoP2k from either copy ends here. It is reported with code
            // ERRO_IMPR_COMPROVANTE, and processa returns 2 without logging the FIM line.
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                                                                                             e,
                                                                                             componente.getEstadoMacroOperacao(),
                                                                                             new String[] { getClass().getName() },
                                                                                             componente.getNumeroTransacao(),
                                                                                             componente.getConfiguracao().getNumeroComponente(),
                                                                                             componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");

            return 2;
        }
        
        CSIDebug.println("MicImpComprovanteSeguroVendaRoubo :: processa :: FIM");
		// Success is returned even when the display step failed above.
		return 0;
	}
	
	/**
	 * Imprime o comprovante do seguro de perda e roubo.
	 * @param componente
	 * @param evento
	 * @param macroOperacao
	 * @param dados
	 * @param parametro via a imprimir (loja ou cliente)
	 * @throws ExcecaoNaoLocal 
	 */
	private void imprimeSeguroPerdaRoubo(Componente componente, EventoTransicaoEstado evento, 
			ParametroMacroOperacao macroOperacao, DadosSeguroPerdaRoubo dados, int parametro) throws ExcecaoNaoLocal 
	{
		// Builds one copy in four steps. The fields of dados are turned into printable strings,
		// the receipt is opened, the lines are printed in a fixed order with copy-specific blocks
		// switched on parametro, and the receipt is closed. Each printed line is also sent to
		// CSIDebug, so the debug log mirrors the paper line by line.
		ControladorPerifericos control = componente.getPerifericos();		
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		// Every field starts as the empty string. When dados is null, or one of its fields is
		// null, the label prints with nothing after it.
		String nomeCliente = "";
		String cpf = "";
		String dataNascimento = "";
		String certificado = "";
		String numeroSorte = "";
		String valor = "";
		String dataAdesao = "";
		
		if (dados != null)
		{
			if (dados.getNomeCliente() != null)
			{
				nomeCliente = dados.getNomeCliente(); 
			}
			
			if (dados.getCpfCliente() != null)
			{				
				// The CPF is trimmed and normalised before formatting. For example, a 9-digit
				// value 123456789 is completed to the 11 characters 00123456789 and only then
				// given to formatarCpf.
				cpf = dados.getCpfCliente().trim();
				cpf = StringUtil.zerosEsquerda(cpf);
				cpf = StringUtil.completaString(cpf, 11, '0', true); // para os cpf com 9 digitos serem completados com zeros a esquerda 
				cpf = CpfCnpjUtil.formatarCpf(cpf);
			}			
			
			if (dados.getDataNascimentoCliente() != null)
			{
				try 
				{
					// If the formatter rejects the birth date with ExcecaoDadoInvalido,
					// dataNascimento stays empty and its line prints with no date.
					dataNascimento = FormatadorDataHora.formataData(dados.getDataNascimentoCliente(), "dd/mm/aaaa");
				} catch (ExcecaoDadoInvalido e) {}
			}			
			
			if (dados.getNumeroCertificado() != null)
			{
				certificado = dados.getNumeroCertificado();
			}			
			
			if (dados.getNumeroSorte() != null)
			{
				numeroSorte = dados.getNumeroSorte();
			} 

			if (dados.getValorSeguro() != null)
			{
				// The premium is printed with the value object's own toString, with no further
				// formatting, between the texts LINHA_PREMIO_IOF_1 and LINHA_PREMIO_IOF_2.
				valor = dados.getValorSeguro().toString();
			}
			
			if (dados.getDataAdesao() != null)
			{
				try 
				{
					// Uses the same empty fallback as the birth date. This value appears only on
					// the store copy, because the customer copy prints a computed period instead.
					dataAdesao = FormatadorDataHora.formataData(dados.getDataAdesao(), "dd/mm/aaaa");
				} catch (ExcecaoDadoInvalido e) {}
			}
			
		}
		
		
		// The printer's maximum line width controls how titles are centred and how long the
		// signature rule on the store copy is.
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
		MensagensPorArquivo mensagens = new MensagensPorArquivo(ARQUIVO_CUPOM_SEGURO_PERDA_ROUBO);	
	
	    //Chama micro iniciaCNF
	    MicIniciaCNFOuComprovante miniciacnfcomprovante = new MicIniciaCNFOuComprovante();
	    // The receipt is opened before any imprimeTexto call. The result of this processa call is
	    // not checked, so printing goes on whatever it reports.
	    miniciacnfcomprovante.processa(componente, evento, macroOperacao);
		
		String linhaImpressa = "";
	
		try
		{
			// Only the title and subtitle depend on the copy. The SUBTITULO line and the blank
			// line after it are printed on both.
			if (parametro == IMPRIME_VIA_LOJA)
			{
				//Titulo do comprovante
				linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("TITULO_VIA_LOJA"), tamanhoLinha);
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("SUBTITULO_VIA_LOJA"), tamanhoLinha);
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
			}
			else if (parametro == IMPRIME_VIA_CLIENTE)
			{
				//Titulo do comprovante
				linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("TITULO_VIA_CLIENTE"), tamanhoLinha);
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("SUBTITULO_VIA_CLIENTE"), tamanhoLinha);
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
			}
			
			linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("SUBTITULO"), tamanhoLinha);
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);		    		
    		imp.imprimeTexto(" ");
    		CSIDebug.println(" ");
			
			//NÚMERO DA APOLICE
    		linhaImpressa = mensagens.getDescricao("LINHA_NUMERO_APOLICES");
    		// The policy-number line is printed as a fixed text from the message file, with no
    		// customer data appended.
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		//PROPONENTE: <NOME DO CLIENTE>
    		linhaImpressa = mensagens.getDescricao("LINHA_PROPONENTE") + nomeCliente;
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		//CPF:_________     Data Nasc.:___/___/___
    		linhaImpressa = mensagens.getDescricao("LINHA_CPF_DT_NASC_1") + cpf;
    		// The CPF and the birth date each get their own line, with each value appended
    		// directly to its label text.
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		linhaImpressa = mensagens.getDescricao("LINHA_CPF_DT_NASC_2") + dataNascimento;
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		//NÚMERO DO CERTIFICADO: ________
    		//NÚMERO DA SORTE: _____________
    		if (parametro == IMPRIME_VIA_CLIENTE)
    		{
	    		// The certificate and lucky-number lines are printed only on the customer copy,
	    		// each value separated from its label by one space.
	    		linhaImpressa = mensagens.getDescricao("LINHA_NUMERO_CERTIFICADO") + " " + certificado;
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("LINHA_NUMERO_SORTE") + " " + numeroSorte;
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
    		}
    		
    		imp.imprimeTexto(" ");
    		CSIDebug.println(" ");
    		
    		//"Prêmio R$____________ incluindo IOF"  
    		linhaImpressa = mensagens.getDescricao("LINHA_PREMIO_IOF_1") + " " + valor + " " + mensagens.getDescricao("LINHA_PREMIO_IOF_2");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);    		    		    		
    		    		
    		//Vigência: __/__/__ até __/__/__ 
    		if (parametro == IMPRIME_VIA_CLIENTE)
    		{
	    		// The customer copy computes its coverage period from the current date, not from
	    		// dados. The period starts one day after today and ends 60 months, which is five
	    		// years, after that start.
	    		Data dataAdesaoSeg = new Data().somaDias(1); //a data adesao do seguro comeca 1 dia apos o cadastramento
	    		Data dataFimSeg = dataAdesaoSeg.somaMeses(60); //a data do fim do seguro e´ de 60 meses apos a data de adesao
	    		
	    		try 
				{
	    			// Both dates use the same dd/mm/aaaa pattern as the data fields above. Any
	    			// exception while building this line is caught, so the remaining lines of the
	    			// copy still print.
	    			linhaImpressa = mensagens.getDescricao("TEXTO_VIGENCIA_1") + " " + FormatadorDataHora.formataData(dataAdesaoSeg, "dd/mm/aaaa")
	    							+ " " + mensagens.getDescricao("TEXTO_VIGENCIA_2") + " " + FormatadorDataHora.formataData(dataFimSeg, "dd/mm/aaaa");
				} catch (Exception e) {}
	    		
	    		imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);			    		
    		}
    		else if (parametro == IMPRIME_VIA_LOJA)
    		{
    			// Instead of the period, the store copy prints the enrollment date taken from
    			// dados, framed by blank lines.
    			imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
	    		
    			linhaImpressa = mensagens.getDescricao("TEXTO_ADESAO") + " " + dataAdesao;
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
    			imp.imprimeTexto(" ");
    			CSIDebug.println(" ");
    		}
    		
    		
    		//Texto Cobertura
    		linhaImpressa = mensagens.getDescricao("LINHA_COBERTURA_1");
    		// The coverage and additional-benefit texts that follow are identical on both copies.
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		linhaImpressa = mensagens.getDescricao("LINHA_COBERTURA_2");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		imp.imprimeTexto(" ");
    		CSIDebug.println(" ");
    		
    		//Benefícios Adicionais
    		linhaImpressa = mensagens.getDescricao("LINHA_BENEF_ADICIONAIS_1");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		linhaImpressa = mensagens.getDescricao("LINHA_BENEF_ADICIONAIS_2");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		linhaImpressa = mensagens.getDescricao("LINHA_BENEF_ADICIONAIS_3");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		linhaImpressa = mensagens.getDescricao("LINHA_BENEF_ADICIONAIS_4");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		
    		imp.imprimeTexto(" ");
    		CSIDebug.println(" ");
    		
    		if (parametro == IMPRIME_VIA_LOJA)
    		{
	    		//TEXTO ENFATICO SOBRE QUALIDADE DOS BENS ADQUIRIDOS PELA LOJA
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_1") ;
	    		// Store-only texts TEXTO_LOJA_LINHA_1 to 14 are printed in four groups separated
	    		// by blank lines. Later store blocks continue this numbering from 15 onwards.
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_2");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_3");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_4");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_5");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_6");
	    		imp.imprimeTexto(linhaImpressa);    		
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_7");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
					    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_8");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
	    		
	    		
	    		//TEXTO ENFATICO SOBRE AS CONDICOES DA MELHOR ENTREGA
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_9");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_10");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
	    		
	    		//OBSERVACOES
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_11");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_12");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_13");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_14");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
    		}
	    		    		   		
    		//TEXTO ENFÁTICO SOBRE A LOJA SER UMA INTERMEDIADORA
    		linhaImpressa = mensagens.getDescricao("TEXTO_ESTIPULANTE_1") ;
    		// From here, both copies print the same texts until the next copy-specific block.
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		linhaImpressa = mensagens.getDescricao("TEXTO_ESTIPULANTE_2");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		imp.imprimeTexto(" ");
    		CSIDebug.println(" ");
    		
    		//TEXTO GERAL - LINHAS 1 A 5
    		for(int linha = 1; linha <= 5; linha++) 
    		{
    			// Each key is built by appending the loop counter, so this loop reads
    			// TEXTO_GERAL_LINHA_1 to TEXTO_GERAL_LINHA_5 and no other keys.
    			linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_" + linha);
    			imp.imprimeTexto(linhaImpressa);
    			CSIDebug.println(linhaImpressa);
    		}
    		
    		if(parametro == IMPRIME_VIA_LOJA)
    		{
    			// The store copy continues with TEXTO_LOJA_LINHA_15 to 17 and a blank line, while
    			// the customer copy prints the assistance line below in this position.
    			imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
    			
	    		//TEXTO_LOJA_LINHA_15 A 17
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_15");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);   
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_16");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);   
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_17");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
    			
	    		imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
    		}
    		
    		else if (parametro == IMPRIME_VIA_CLIENTE)
    		{
    			//LINHA DO CENTRAL ASSIST.
    			linhaImpressa = mensagens.getDescricao("LINHA_CENTRAL_ASSURANT");
	    		// This single line and its blank line are the customer copy's counterpart to the
	    		// store block above.
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa); 
    		
    			imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
    		}
    		
    		//LINHA_SEGURADORA_X
    		linhaImpressa = mensagens.getDescricao("LINHA_SEGURADORA_1");
    		// The three insurer lines and the two policyholder lines are printed on both copies.
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		linhaImpressa = mensagens.getDescricao("LINHA_SEGURADORA_2");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		linhaImpressa = mensagens.getDescricao("LINHA_SEGURADORA_3");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		//LINHA_ESTIPULANTE_X
    		linhaImpressa = mensagens.getDescricao("LINHA_ESTIPULANTE_1");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);
    		
    		linhaImpressa = mensagens.getDescricao("LINHA_ESTIPULANTE_2");
    		imp.imprimeTexto(linhaImpressa);
    		CSIDebug.println(linhaImpressa);	
    		
    		if(parametro == IMPRIME_VIA_LOJA)
    		{    		
	    		//TEXTO_LOJA_X
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_18");
	    		// The store copy ends with TEXTO_LOJA_LINHA_18 to 23, then two blank lines to
	    		// leave room to sign, then the rule and its caption.
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_19");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_20");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_21");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_22");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_23");
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);
	    		
	    		imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
	    		
	    		imp.imprimeTexto(" ");
	    		CSIDebug.println(" ");
	    		
	    		//LINHA ASSINATURA - "_____"
	    		String linhas = "_";	
	    		// Starting from one underscore and adding tamanhoLinha - 1 more makes the rule
	    		// exactly tamanhoLinha wide. For example, a width of 48 adds 47 underscores, for
	    		// 48 in total. A width of 0 or less still prints the single starting underscore.
	    		for(int i = 0; i < (tamanhoLinha - 1); i++)
	    			linhas += "_";
	    		
	    		imp.imprimeTexto(linhas);
	    		CSIDebug.println(linhas);
	    		
	    		linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("LINHA_ASSINATURA"), tamanhoLinha);
	    		imp.imprimeTexto(linhaImpressa);
	    		CSIDebug.println(linhaImpressa);			    		
	    		
    		}
    		
		}
		catch (ExcecaoErroFiscal e) 
		{
			// Fiscal, message-file and missing-object errors are only written to the debug log.
			// Printing of the copy stops at the failing line, but since nothing is rethrown,
			// processa goes on to the next copy and still returns 0.
			CSIDebug.println("MicImpComprovanteSeguroVendaRoubo :: ExcecaoErroFiscal :: " + e);
		}
		catch (ExcecaoArquivoInvalido e) 
		{
			CSIDebug.println("MicImpComprovanteSeguroVendaRoubo :: ExcecaoArquivoInvalido :: " + e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("MicImpComprovanteSeguroVendaRoubo :: ExcecaoObjetoInexistente :: " + e);
		}
    	
	    //Chama micro finalizaCNF
	    MicFinalizaCNFOuComprovante mficnfocmprv = new MicFinalizaCNFOuComprovante();
	    // The closing call comes after the catch blocks, so a copy cut short by one of the three
	    // caught exceptions is still closed. An exception of any other type leaves the method
	    // before this call.
	    mficnfocmprv.processa(componente, evento, macroOperacao);
	}
		
	
}// Fim da micro
