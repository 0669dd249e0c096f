/*
 * Prints the declaration for a goods return held in the CMOS manager, but only when the
 * IMPRIMIR_DECLARACAO parameter asks for it. Control runs in a fixed order: read the parameter,
 * load layout "029" inside a product-database transaction, fill its general and item fields
 * through the inherited atualizaCamposGerais and atualizaCamposItens, check that the ANF05
 * accumulator is among the printer's valid ones, then print. Caught errors, apart from a display
 * failure or an unreadable line limit, are wrapped in a TransacaoErro object, passed to
 * trataExcecaoMic and answered with 2. A finished print, or a print that is not requested, returns
 * 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Reuses the layout-filling and accumulator-check helpers it inherits for the declaration print.
 */
public class MicImprimeDeclaracaoTroca extends MicImprimeComprovanteTroca {

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos = null;
		GerenciadorImpressoraPDV imp = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		ControladorPerifericos control = componente.getPerifericos();
		try {
			// Only these two lookups are guarded against a failed cast; later code relies on cmos
			// and imp being set here.
			cmos = (GerenciadorCMOS)control.getCmos();
			imp = control.getGerenciadorImpressora();
		}
		catch (ClassCastException e) {
			// A wrong CMOS type stops the operation before anything is read or printed, and is
			// reported under ERRO18.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		/*
		 * Imprime se a parametrizacao de imprimir declaracao for 1, ou se for 3
		 * e a devolucao nao tiver ticket. Caso contrario, retorna OK sem imprimir.
		 */
		
		int impDeclaracao = 1;
		try {
			// A non-numeric value, or a null description, which Integer.parseInt also rejects,
			// ends the operation with ERRO18 instead of falling back to the initial 1.
			impDeclaracao = Integer.parseInt(ParametrosGeraisPDV.getDescricao("IMPRIMIR_DECLARACAO"));			
		}
		catch (NumberFormatException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Dado inv\u00e1lido", new ExcecaoLocal("", e),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Example: a value of 1 goes on to print; 3 prints only for a return without a ticket; 2,
		// or any other number, returns 0 without loading the layout.
		boolean imprimir = impDeclaracao == 1 ||
			((impDeclaracao == 3) && (!cmos.getDevolucaoMercadorias().isDevolucaoComTicket()));
		if(!imprimir)
			return 0;
	
		// 1. Pega as informacoes de layout
		Layout layout = null;
		try {
		    CADBancoProdutos cad = concentrador.getCadastroBancoProdutos();
		    // The layout lookup runs between beginTransaction and commitTransaction on the product
		    // database, so each error path below first tries a rollback.
		    cad.beginTransaction(6);

			layout = concentrador.getCadastroLayout().busca(new ChaveString("029"));

			cad.commitTransaction();
		}
		catch (ExcecaoLocal e) {
			// A failed rollback is swallowed, so the original database error, not the rollback
			// one, reaches trataExcecaoMic under ERRO12.
			try {
				concentrador.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoCAD e1) {
			}			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
		catch (ExcecaoNaoLocal e) {
			// Same handling as the branch above, for ExcecaoNaoLocal.
			try {
				concentrador.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoCAD e1) {
				
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
		Dicionario dic = null;
		// Items and value are read once here; valorComprovante is both written into the layout and
		// passed to the printer later, so both carry the same amount.
		ListaItensDevolucao itens = cmos.getDevolucaoMercadorias().getItensDevolucao();
		CSIBigDecimal valorComprovante = cmos.getDevolucaoMercadorias().getValorDevolucao();
		// 2. Atualiza os campos do layout
		try {
			// A componente that is not a PDV raises ClassCastException, caught below with ERRO18,
			// before any field is updated.
			PDV pdv = (PDV)componente;
			dic = pdv.getDicionario();
			ConfComponente conf = componente.getConfiguracao();
			conf.getLoja();
			ConjuntoComponentesLayout comps = layout.getComponentes();
			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

			pdv.getConfiguracao().getNumeroComponente();
			pdv.getConfiguracao().getCodigoLoja();
		
			// Atualiza os campos gerais
			int nsu = cmos.getNumeroTransacao();
			String operador = cmos.getOperador().getCodigo();
			String autorizador;  
	    	// The authorizer comes from the user authorization only when the macro-operation state
	    	// requires authorization and cmos holds an authorization with an authorizer; otherwise
	    	// the authorizer recorded at operator entry is used.
	    	if(componente.getEstadoMacroOperacao().isPrecisaAutorizar() && 
					(cmos.getAutorizacaoUsuario()!=null) && (cmos.getAutorizacaoUsuario().getAutorizador()!=null) )
	    	{
	    		autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
	    	}
	    	else
	    	{
	    		autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
	    	}

			// Values are passed by position: the transaction number from cmos, the operator code,
			// the authorizer key, the literal "0", and the return value formatted by the
			// internationalization parameters.
			String[] valores = new String[] {
					String.valueOf(nsu),
					operador,
					autorizador, 
					"0", 
					inter.numeroToString(valorComprovante)};
			
			atualizaCamposGerais(comps, dic, valores, cmos.getDevolucaoMercadorias());

			// Itens
			atualizaCamposItens(comps, dic, itens, inter, cmos.getQuantidadeEventosTransacao());
		}
		catch (ExcecaoCampoNaoEncontrado e) {
			// Each catch in this block reports TransacaoErroDadoInvalido under ERRO18 and returns
			// 2, so a partly filled layout never reaches the printer.
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, 
						componente.getNumeroTransacao(), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					return 2;
		}
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Dado inv\u00e1lido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		/* 3. Valida o Acumulador Generico
		* 		a. Se nao existir interrompe a operacao.
		*/
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");			
		String[] anfs = cmos.getAcumuladoresValidos();
		if (!validaANF(ANF, anfs)) {
			TransacaoErroRN transacaoErro = 
				TransacaoErroRN.getTransacao("ANF nao incluido na impressora", 
						new ExcecaoDadoInvalido(),	componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, 
						componente.getNumeroTransacao(), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		// Unlike IMPRIMIR_DECLARACAO, an unreadable NUM_MAXIMO_LINHAS is not an error: the limit
		// stays at 200.
		int numMaximoLinhas = 200;
		try {
			numMaximoLinhas = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS"));
		}
		catch(NumberFormatException nfe) {
			/*
			 * Chegando aqui, usara o numero maximo de linhas default!!!
			 */
		}
		/*
		 * 4. Efetua a impressao do comprovante
		 */
		try {
			String descricao = MensagensPDV.getDescricao("COMPROVANTE");
			
			int quantidadeItens = cmos.getQuantidadeEventosTransacao();
			try {
				// Display failures are reported under ERRO9 but do not return, so printing still
				// goes ahead.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV483") ,"",0,0);
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "",1,0);
			}
			catch(ExcecaoNaoLocal ex){
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			// Each item is budgeted three lines. Example with the default limit of 200: 67 items
			// give 201 lines and take the text receipt, while 66 items give 198 and take the
			// comprovante path.
			if( ((quantidadeItens*3) > numMaximoLinhas) ){
				// Impressao de cupom texto
				imp.imprimeCupomTexto(layout, dic);

			}
			else {
				// Impressao de cupom fiscal
				imp.abreComprovante(false, true, valorComprovante, descricao, ANF);
				imp.imprimeLinhasComprovante(layout, dic, false, true, valorComprovante, descricao, ANF);
				imp.finalizaComprovante(false, true);	
			}
			return 0;

		}
		catch (ExcecaoCampoNaoEncontrado e) {
			// A dictionary field missing during printing is reported under ERRO18, as it is during
			// the field update.
			TransacaoErroDadoInvalido transacaoErroUm = 
				TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e,
						componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, 
						componente.getNumeroTransacao(), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
					return 2;
		}
		catch (ExcecaoP2k e) {
			TransacaoErroPerifericos transacaoErroUm = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
						componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, 
						componente.getNumeroTransacao(), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
					return 2;
		}
	}
}
