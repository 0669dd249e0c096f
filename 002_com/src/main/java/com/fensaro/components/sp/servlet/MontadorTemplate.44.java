/*
 * Builds the HTML of the application's screens by filling template files, replacing each #TOKEN#
 * placeholder with its matching value through Library.getFileListReplace. The accounts report
 * screen first looks up the session from its id. It then turns the session's date pattern into
 * positions for the page's date fields, fetches its translated labels and embeds a checkbox list
 * of stores plus a status bar. The store and payment-form lists render one item per Constante from
 * a shared item template, optionally sorted by code. The status bar uses the same session lookup
 * to show the company and user names.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 *	Classe que monta os templates HTML das aplicações.
 *
 */
public class MontadorTemplate {

	/**
	 * Returns the filled accounts report page; an unknown session id fails with EX23, a missing
	 * label with EX25, and an unreadable template with SRV_001.
	 */
	public static String montarTemplateDadosPrestacaoContas(ParametrosClient parametro,
													  String               idSessao,
													  String               ip,
													  String               codOpcaoMenu)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoNaoLocal, ExcecaoErroCAD{

		SessaoComponente sessao = null;
		StringBuffer     stBuffer = new StringBuffer();

		CSIDebug.println("MontadorTemplate::montarTemplateDadosPrestacaoContas->Inicio");

		String template  = Constants.htmlPath + ServletParametroSP.PAGINA_REL_PRESTACAO_CONTAS;
		String arquivo  = "";


		try{

			CSIDebug.println("MontadorTemplate::montarTemplateDadosPrestacaoContas->Vai pegar a Sessao");
			// Every later step reads locale, labels and stores from this session, so the lookup
			// must come first.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosPrestacaoContas->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}


		Data dataHoje= new Data();
		// Initial and final dates both default to today, formatted with the session's own date
		// pattern.
		String dataInicial = sessao.getParametrosInternacionalizacao().dataToString(dataHoje);
		String dataFinal =  sessao.getParametrosInternacionalizacao().dataToString(dataHoje);
		//	Monta o padrao de data
			char separadorData 		= '0';
			int[] posSeparador		= new int[2];
			int posDia 				= -1;
			int posMes 				= -1;
			int posAno 				= -1;
			int quantDigitosAno		= 0;
			int posSeparador1 		= 0;
			int posSeparador2 		= 0;
			int quantSeparador		= 0;
			int separador			= 0;
			char charLido;

			String padraoData = "";
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			// Positions are counted in the pattern with separators removed. Trace for
			// "dd/mm/yyyy": '/' at 2 gives separator positions 2 and 5-1=4, posDia 0, posMes
			// 3-1=2, posAno 6-2=4, four year digits. Only the first d and m are recorded, and
			// later repeats fall through every branch without effect.
			for (int i=0; i < padraoData.length(); i++ ) {
				charLido = padraoData.charAt(i);
				if (charLido == 'd' && posDia == -1) {
					posDia = i - quantSeparador;
				} else if(charLido ==	'm'				&&
						posMes == -1		)		{
					posMes = i - quantSeparador;
				} else if(charLido ==	'y'						){
					quantDigitosAno++;
					if(posAno == -1){
						posAno = i - quantSeparador;
					} // fim if posAno
				} else if(charLido != 'd'	&&
						charLido != 'm'	&& charLido != 'y') 	{
					// Only two separator slots exist, so a pattern with three or more non-d/m/y
					// characters throws ArrayIndexOutOfBoundsException. With fewer, the unused
					// slots stay 0, and with none separadorData stays '0'.
					posSeparador[separador++]	= i - quantSeparador;
					separadorData 				= padraoData.charAt(i);
					quantSeparador++;
				} // fim else
		 	} // fim for
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];


		// All ten codes must exist in the returned collection, because each busca below throws
		// ExcecaoObjetoInexistente on a missing key.
		String[] codigosInternacionalizacao = new String[10];

		String titulo					= "";
		String lbPeriodo				= "";
		String lbLojas					= "";
		String lb_a						= "";
		String btnOK					= "";
		String btnEmail					= "";
		String btnCancelar				= "";
		String btnAjuda					= "";
		String msgDataVazia				= "";
		String msgDataInvalida			= "";


		codigosInternacionalizacao[0] = "PRESTACAO_CONTAS_TITULO_TELA";
		codigosInternacionalizacao[1] = "SALDO_FINANCEIRO_LBPERIODO";
		codigosInternacionalizacao[2] = "BTN_OK";
		codigosInternacionalizacao[3] = "BTN_CANCELAR";
		codigosInternacionalizacao[4] = "BTN_AJUDA";
		codigosInternacionalizacao[5] = "LA_LOJAS";
		codigosInternacionalizacao[6] = "SALDO_FINANCEIRO_MSG_DATA_VAZIA";
		codigosInternacionalizacao[7] = "SALDO_FINANCEIRO_MSG_DATA_INVALIDA";
		codigosInternacionalizacao[8] = "BTN_EMAIL";
		codigosInternacionalizacao[9] = "SALDO_FINANCEIRO_LBA";


		ColecaoConstante cte = null;
		CSIDebug.println("MontadorTemplate::montarTemplateDadosPrestacaoContas->Vai pegar as Ctes");
		cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
			titulo					= cte.busca("PRESTACAO_CONTAS_TITULO_TELA");
			lbPeriodo				= cte.busca("SALDO_FINANCEIRO_LBPERIODO");
			lbLojas					= cte.busca("LA_LOJAS");
			lb_a					= cte.busca("SALDO_FINANCEIRO_LBA");
			btnOK					= cte.busca("BTN_OK");
			btnEmail				= cte.busca("BTN_EMAIL");
			btnCancelar				= cte.busca("BTN_CANCELAR");
			btnAjuda				= cte.busca("BTN_AJUDA");
			msgDataInvalida			= cte.busca("SALDO_FINANCEIRO_MSG_DATA_INVALIDA");
			msgDataVazia			= cte.busca("SALDO_FINANCEIRO_MSG_DATA_VAZIA");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosPrestacaoContas->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// The store list is built before the token arrays because its HTML becomes the value of
		// #LOJAS#.
		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
		CSIDebug.println("MontadorTemplate::montarTemplateDadosPrestacaoContas->Depois de montar o combo de lojas");

		try{
			// paramCODE and paramVALUE are parallel: the value at each index replaces the token at
			// the same index, 39 pairs in all. Adding, removing or reordering one side without the
			// other shifts every later substitution.
			String[] paramCODE =	{
										"#BACK_P2K#",
										"#IP#",
										"#PORTA#",
										"#NA_IDSESSAO#",
										"#IDSESSAO#",
										"#SERVLET_REL_PRESTACAO_CONTAS#",
										"#TITULO#",
										"#LB_PERIODO#",
										"#LB_LOJAS#",
										"#LB_A#",
										"#BT_OK#",
										"#BT_CANCELAR#",
										"#BT_AJUDA#",
										"#SF_NA_DATA_INICIAL#",
										"#SF_NA_DATA_FINAL#",
										"#SF_NA_LOJAS#",
										"#LOJAS#",
										"#MSG_DT_VAZIA#",
										"#MSG_DT_INVALIDA#",
										"#SEPARADOR_DATA#",
										"#POS_SEPARADOR_1#",
								   		"#POS_SEPARADOR_2#",
								   		"#POS_DIA#",
										"#POS_MES#",
										"#POS_ANO#",
										"#QUANT_DIG_ANO#",
										"#PADRAO_DATA#",
										"#MAX_TAMANHO_DATA#",
										"#TAMANHO_DATA#",
										"#STATUS_BAR#",
										"#BT_EMAIL#",
										"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
										"#CONS_FRAMES_RELATORIO_SERVLET#",
										"#SERVLET_ALVO#",
										"#TITULO_RELATORIO#",
										"#OPCAO_MENU#",
										"#COD_OPCAO_MENU#",
										"#DATA_INICIAL#",
										"#DATA_FINAL#" };


			// The three SF_NA_* entries and SERVLET_ALVO, TITULO_RELATORIO and OPCAO_MENU are
			// passed as literal names, not looked up. The two lengths give, for "dd/mm/yyyy", 10
			// and 12.
			String[] paramVALUE	=	{
										ServletParametroSP.BACK_P2K,
										ip,
										ServletParametroSP.PORTA,
										ServletParametroSP.NA_IDSESSAO,
										idSessao,
										ServletParametroSP.SERVLET_REL_PRESTACAO_CONTAS,
										titulo,
										lbPeriodo,
										lbLojas,
										lb_a,
										btnOK,
										btnCancelar,
										btnAjuda,
										"SF_NA_DATA_INICIAL",
										"SF_NA_DATA_FINAL",
										"SF_NA_LOJAS",
										lojasHTML.toString(),
										msgDataVazia,
										msgDataInvalida,
										String.valueOf(separadorData),
										String.valueOf(posSeparador1),
										String.valueOf(posSeparador2),
										String.valueOf(posDia),
										String.valueOf(posMes),
										String.valueOf(posAno),
										String.valueOf(quantDigitosAno),
										padraoData,
										String.valueOf(padraoData.length()),
										String.valueOf((padraoData.length() + 2)),
										criarStatusBarHTML(parametro, idSessao),
										btnEmail,
										ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
										ServletParametroSP.FRAMES_RELATORIO_SERVLET,
										"SERVLET_ALVO",
									    "TITULO_RELATORIO",
									    "OPCAO_MENU",
									    codOpcaoMenu,
									    dataInicial,
									    dataFinal
			};

			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

			stBuffer.append(html);

		}catch (FileNotFoundException e) {
			// Wraps a missing template as ExcecaoServlet SRV_001 with the I/O message as detail.
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Renders one checkbox item per payment-form Constante, with the code as value and the
	 * description as label. An empty array yields an empty buffer.
	 */
	public static StringBuffer criarHtmlComboFormas(String idSessao, ParametrosClient parametro, Object[] arrayFormas , boolean ordenar)
													  throws ExcecaoServlet {

		if (ordenar) {
			// Orders by getCodigo with String.compareTo, which is lexicographic: "10" sorts before
			// "9". Any element that is not a Constante throws ClassCastException.
			Comparator compFormas = new Comparator () {
				public int compare(Object o1, Object o2) {
			    	String cod1 = "";
			    	String cod2 = "";

			    	if( !( o1 instanceof com.fensaro.info.constantes.Constante) ) {
						throw new ClassCastException("Object o1 is not of type " +com.fensaro.info.constantes.Constante.class);
					} // fim if o1 instanceof com.fensaro.info.constantes.Constante
			    	cod1 = ((com.fensaro.info.constantes.Constante) o1).getCodigo();

					if( !( o2 instanceof com.fensaro.info.constantes.Constante) ) {
						throw new ClassCastException("Object o2 is not of type " +com.fensaro.info.constantes.Constante.class);
					} // fim if o2 instanceof com.fensaro.info.constantes.Constante
			    	cod2 = ((com.fensaro.info.constantes.Constante) o2).getCodigo();

				    return (cod1.compareTo(cod2));
			  	} // fim compare(Object o1, Object o2)

			     // Delegates to Object equality, so two comparators are equal only when they are
			     // the same instance.
			     public boolean equals(Object obj) {
			    	return super.equals(obj);
			    } // fim equals(Object obj)
			}; // fim Comparator comp

			// Arrays.sort reorders the caller's array in place.
			Arrays.sort(arrayFormas, compFormas);
		} // fim if ordenar
		Collections.sort(new Vector(), null);

		// IMPORTANTE:
		// Nesse montador só serao adicionados ITEM FOLHA.
		String templateItemChkBox = Constants.htmlPath + ServletParametroSP.PAGINA_ITEM_CHKBOX;
		StringBuffer formasHTML = new StringBuffer();

		// ---------------------------- monta o HTML dos Itens Folha -------------------------------
		try {

            String[] paramCODE = {	"#VALOR_ITEM#",
									"#DESCRICAO_ITEM#" };

			for (int i=0; i < arrayFormas.length; i++) {
				// The cast requires every element to be a Constante even when ordenar is false and
				// the comparator never ran.
				Constante cteForma = ((Constante) arrayFormas[ i ]);
				String[] paramVALUE = {	cteForma.getCodigo(), cteForma.getDescricao() };
                // The item template is read and filled once per element.
                String html = Library.getFileListReplace(paramCODE, paramVALUE, templateItemChkBox);
                formasHTML.append(html);
			} // fim for
            return formasHTML;
        }catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", templateItemChkBox, e.toString());
        } // fim try
	} // fim criarHtmlComboFormas

	/**
	 * Gets the code/description list of stores the session may access and renders it sorted. When
	 * the lookup throws ExcecaoObjetoInexistente, the caller gets ExcecaoServlet carrying that
	 * message and a no-store-access text.
	 */
	public static StringBuffer criarHtmlComboLojas(String idSessao, ParametrosClient parametro)
													  throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

		Collection lojas = null;
		try {
			lojas = parametro.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, e.getMessage(), "", "O usuário não tem acesso a nenhuma loja.");
		}

		Object[] arrayLojas = lojas.toArray();
		return criarHtmlComboLojas(idSessao, parametro, arrayLojas, true);
	}

	/**
	 * Same store list plus a wildcard entry coded TODAS_AS_LOJAS.
	 */
	public static StringBuffer criarHtmlComboLojasComCoringa(String idSessao, ParametrosClient parametro)
													  throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

		Collection lojas = null;
		try {
			lojas = parametro.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, e.getMessage(), "", "O usuário não tem acesso a nenhuma loja.");
		}
		Constante cte = null;
		try{
			// The wildcard code must match the literal checked in the rendering loop, which shows
			// it without the "code - " prefix.
			String scte = "TODAS_AS_LOJAS" ;
			cte = new Constante(scte, "TODAS AS LOJAS");
		}catch(Exception e){
		}

		// The wildcard is sorted by its code alongside the real stores, so it is not placed first.
		lojas.add(cte);
		Object[] arrayLojas = lojas.toArray();
		return criarHtmlComboLojas(idSessao, parametro, arrayLojas, true);
	}


	/**
	 * Renders the store checkbox items, sorting a copy-free array in place by code when ordenar is
	 * true, with the same comparison rules as the payment-form list.
	 */
	public static StringBuffer criarHtmlComboLojas(String idSessao, ParametrosClient parametro, Object[] arrayLojas , boolean ordenar)
													  throws ExcecaoServlet {

		if (ordenar) {
			Comparator compLojas = new Comparator () {
				public int compare(Object o1, Object o2) {
			    	String cod1 = "";
			    	String cod2 = "";

			    	if( !( o1 instanceof com.fensaro.info.constantes.Constante) ) {
						throw new ClassCastException("Object o1 is not of type " +com.fensaro.info.constantes.Constante.class);
					} // fim if o1 instanceof com.fensaro.info.constantes.Constante
			    	cod1 = ((com.fensaro.info.constantes.Constante) o1).getCodigo();

					if( !( o2 instanceof com.fensaro.info.constantes.Constante) ) {
						throw new ClassCastException("Object o2 is not of type " +com.fensaro.info.constantes.Constante.class);
					} // fim if o2 instanceof com.fensaro.info.constantes.Constante
			    	cod2 = ((com.fensaro.info.constantes.Constante) o2).getCodigo();

				    return (cod1.compareTo(cod2));
			  	} // fim compare(Object o1, Object o2)

			     public boolean equals(Object obj) {
			    	return super.equals(obj);
			    } // fim equals(Object obj)
			}; // fim Comparator comp

			Arrays.sort(arrayLojas, compLojas);
		} // fim if ordenar
		Collections.sort(new Vector(), null);

		// IMPORTANTE:
		// Nesse montador só serao adicionados ITEM FOLHA.
		String templateItemChkBox = Constants.htmlPath + ServletParametroSP.PAGINA_ITEM_CHKBOX;
		StringBuffer lojasHTML = new StringBuffer();

		// ---------------------------- monta o HTML dos Itens Folha -------------------------------
		try {

            String[] paramCODE = {	"#VALOR_ITEM#",
									"#DESCRICAO_ITEM#" };

			for (int i=0; i < arrayLojas.length; i++) {
				Constante cteLoja = ((Constante) arrayLojas[ i ]);
				String[] paramVALUE = new String[2];
				paramVALUE[0] = cteLoja.getCodigo();
				// Real stores show "code - description", for example code "12" and description
				// "Centro" give "12 - Centro". The wildcard shows only its description.
				if(cteLoja.getCodigo().equals("TODAS_AS_LOJAS")){
					paramVALUE[1] = cteLoja.getDescricao();
				}else{
					paramVALUE[1] = cteLoja.getCodigo() + " - " + cteLoja.getDescricao();
				}
                String html = Library.getFileListReplace(paramCODE, paramVALUE, templateItemChkBox);
                lojasHTML.append(html);
			} // fim for
            return lojasHTML;
        }catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", templateItemChkBox, e.toString());
        } // fim try
	} // fim criarHtmlComboLojas

	/**
	 * Fills the status bar template with server address, logos, company name and user name.
	 * Session lookup failures raise EX23, while configuration lookup failures raise EX24.
	 */
	public static String criarStatusBarHTMLDasTelas(ParametrosClient parametro, String idSessao)
													  throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		String template = Constants.htmlPath + ServletParametroSP.TEMPLATE_STATUS_BAR;
		String html = "";
		SessaoComponente sessao = null;
		String nomeUsuario = "";
		String nomeLoja = "";
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::criarStatusBarHTML->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		try {
			// Company name comes from the SP configuration for this session. A null name becomes
			// an empty string so the placeholder is still replaced.
			nomeLoja = parametro.getClienteConfComponente().buscaConfSP(sessao).getNomeEmpresa();
			if (nomeLoja == null) {
				nomeLoja = "";
			}
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println("MontadorTemplate::criarStatusBarHTML->Erro_evento_nao_autorizado");
			throw new ExcecaoServlet(erro, "EX24", "", erro.toString());
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::criarStatusBarHTML->Erro_objeto_inexistente");
			throw new ExcecaoServlet(erro, "EX24", "", erro.toString());
		}

		// The user name is placed in the template as returned, with no null check.
		nomeUsuario = sessao.getUsuario().getNome();
		String[] paramCODE = {"#IP#", "#PORTA#", "#FIG_LOGO_CSI#", "#FIG_LOGO_LOJA#", "#NOME_LOJA#", "#NOME_USUARIO#"};
		// Values pair index by index with paramCODE, six tokens in all.
		String[] paramVALUE = {ServletParametroSP.IP, ServletParametroSP.PORTA, ServletParametroSP.FIG_LOGO_CSI, ServletParametroSP.FIG_LOGO_CLIENTE, nomeLoja, nomeUsuario};
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		return html;
	}
}
