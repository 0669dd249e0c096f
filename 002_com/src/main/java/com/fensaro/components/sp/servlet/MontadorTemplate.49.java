package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class MontadorTemplate {

	/*
	 * Builds the HTML template for the ABC sales-by-product report: it reads the session's date pattern,
	 * loads the internationalized labels, sorts the merchandising levels, and fills the page placeholders.
	 */
	public static String montarTemplateDadosABCVendasProdutoR( ParametrosClient  parametro,
											        				 String             	 idSessao,
											        				 String 			     ip,
											        				 String				 codOpcaoMenu )
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD														  {

		CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProdutoR->inicio", 3);

		StringBuffer stBuffer = new StringBuffer();

		String template     = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.TELAABCVENDASPRODUTO ).toString();
		String estilo       = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.ESTILO_CSS ).toString();
		String formataData  = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.FORMATA_DATA_IE ).toString();
		String arquivo      = "";
		SessaoComponente sessao = null;
		char separadorData = '0'; // separador da data
		int vetPosBarras[] = new int[2]; // posicoes das barras
		int dia = -1;
		int mes = -1;
		int ano = -1;
		int qtdAno = 0;
		int qtdBarras = 0; //conta a quantidade de barras na data
		int posBarra = 0; // posicao onde deve ser lida uma barra
		String padraoData = "";

		int posicaoBarra1;
		int posicaoBarra2;

		// Busca a sessao
		try
		{
			sessao = parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );

			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

			// Caratere que le a string do padrao de data
			char charLido;

			// Captura o padrao de data
			for ( int i = 0; i < padraoData.length(); i++ )
			{
				charLido = padraoData.charAt( i );

				// Se achar o caractere correspondente a letra d,m ou y atualiza as variaveis
				if ( charLido == 'd' && dia == -1 )
				{
					dia = i - qtdBarras;
				}
				else if ( charLido == 'm' && mes == -1 )
				{
					mes = i - qtdBarras;
				}
				else if ( charLido == 'y' )
				{
					qtdAno++;

					if ( ano == -1 )
					{
						ano = i - qtdBarras;
					}
				}
				else if ( charLido != 'd' && charLido != 'm' && charLido != 'y' )
				{
					vetPosBarras[posBarra++]	= i - qtdBarras;
					separadorData   			= padraoData.charAt( i );
					++qtdBarras;
				}
			}
			posicaoBarra1 = vetPosBarras[0];
			posicaoBarra2 = vetPosBarras[1];
		}
		catch( ExcecaoObjetoInexistente erro )
		{
			CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProdutoR->Erro_busca_sessao", 3);
			throw new ExcecaoServlet( erro, "EX23", "", "" );
		}

		String titulo ="";
		String lblDiaria = "";
		String lblA = "";
		String lblMensal = "";
		String lblMercadologico = "";
		String lblNivelQuebra = "";
		String lblQuantidade = "";
		String lblPercentual = "";
		String lblClassificacao = "";
		String porQuantidade = "";
		String porMaiorVenda = "";
		String porLucroBruto = "";
		String lblCrescente = "";
		String btnOK = "";
		String btnCancelar = "";
		String btnAjuda = "";
		String btnEmail = "";
		String secao = "";
		String lbParametros = "";
		String lbLoja   = "";
		//erros
		String erroData = "";
		String erroPeriodoMensalInvalido="";
		String erroMercFinalMenorMercInicial="";
		String erroMercFinalInvalido="";
		String erroMercInicialInvalido="";
		String erroPreenchaMercInicial="";
		String lblGruposAsso = "";
		String lblLojasAsso = "";
		String caixaGrupos = "";
		String caixaLojas = "";

		ServletGrupoLojas servGrupoLojas = new  ServletGrupoLojas();
		String[] codigosInternacionalizacao = new String[29];

		codigosInternacionalizacao[0]  = "ABC_MSG_TITULO";
		codigosInternacionalizacao[1]  = "ABC_PERIODO_DIARIA";
		codigosInternacionalizacao[2]  = "ABC_PERIODO_A";
		codigosInternacionalizacao[3]  = "ABC_PERIODO_MENSAL";
		codigosInternacionalizacao[4]  = "ABC_MERCADOLOGICO";
		codigosInternacionalizacao[5]  = "ABC_NIVEL_QUEBRA";
		codigosInternacionalizacao[6]  = "ABC_QUANTIDADE";
		codigosInternacionalizacao[7]  = "ABC_PERCENTUAL";
		codigosInternacionalizacao[8]  = "ABC_CLASSIFICACAO";
		codigosInternacionalizacao[9]  = "ABC_POR_QUANTIDADE";
		codigosInternacionalizacao[10] = "ABC_POR_MAIOR_VENDA";
		codigosInternacionalizacao[11] = "ABC_POR_LUCRO_BRUTO";
		codigosInternacionalizacao[12] = "ABC_CRESCENTE";
		codigosInternacionalizacao[13] = "ABC_BTN_OK";
		codigosInternacionalizacao[14] = "ABC_BTN_CANCELAR";
		codigosInternacionalizacao[15] = "ABC_BTN_AJUDA";
		codigosInternacionalizacao[16] = "ABC_BTN_EMAIL";
		codigosInternacionalizacao[17] = "ABC_LOJA";
		codigosInternacionalizacao[18] = "ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL";
		codigosInternacionalizacao[19] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[20] = "ERRO_MSG_PERIODO_MENSAL_INVALIDO";
		codigosInternacionalizacao[21] = "ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL";
		codigosInternacionalizacao[22] = "ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO";
		codigosInternacionalizacao[23] = "ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO";
		codigosInternacionalizacao[24] = "ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL";
		codigosInternacionalizacao[25] = "ABC_MSG_LBPARAMETROS";
		codigosInternacionalizacao[26] = "LOJA";
		codigosInternacionalizacao[27] = "LBL_SUBGRUPOS_ASSO";
		codigosInternacionalizacao[28] = "LBL_LOJAS_ASSO";

		// Pega as constantes de internacionalizacao da classe MontadorTemplate
		ColecaoConstante cte = parametro.getMsgs( codigosInternacionalizacao, sessao );
		try
		{
			titulo          = cte.busca( "ABC_MSG_TITULO" );
			lblDiaria       = cte.busca( "ABC_PERIODO_DIARIA" );
			lblA            = cte.busca( "ABC_PERIODO_A" );
			lblMensal       = cte.busca( "ABC_PERIODO_MENSAL" );
			lblMercadologico= cte.busca( "ABC_MERCADOLOGICO" );
			lblNivelQuebra  = cte.busca( "ABC_NIVEL_QUEBRA" );
			lblQuantidade   = cte.busca( "ABC_QUANTIDADE" );
			lblPercentual   = cte.busca( "ABC_PERCENTUAL" );
			lblClassificacao= cte.busca( "ABC_CLASSIFICACAO" );
			porQuantidade   = cte.busca( "ABC_POR_QUANTIDADE" );
			porMaiorVenda   = cte.busca( "ABC_POR_MAIOR_VENDA" );
			porLucroBruto   = cte.busca( "ABC_POR_LUCRO_BRUTO" );
			lblCrescente    = cte.busca( "ABC_CRESCENTE" );
			btnOK           = cte.busca( "ABC_BTN_OK" );
			btnCancelar     = cte.busca( "ABC_BTN_CANCELAR" );
			btnAjuda        = cte.busca( "ABC_BTN_AJUDA" );
			btnEmail        = cte.busca( "ABC_BTN_EMAIL" );
			secao           = cte.busca( "ABC_LOJA" );
			lbParametros    = cte.busca( "ABC_MSG_LBPARAMETROS" );
			lbLoja          = cte.busca( "LOJA" );
			erroData        = cte.busca( "ERRO_MSG_PADRAO_DATA" );
			erroPeriodoMensalInvalido = cte.busca("ERRO_MSG_PERIODO_MENSAL_INVALIDO");
			erroMercFinalMenorMercInicial = cte.busca("ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL");
			erroMercFinalInvalido   = cte.busca("ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO");
			erroMercInicialInvalido = cte.busca("ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO");
			erroPreenchaMercInicial = cte.busca("ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL");
			lblGruposAsso	        = cte.busca(codigosInternacionalizacao[27]);
			lblLojasAsso 	        = cte.busca(codigosInternacionalizacao[28]);
			caixaGrupos             = servGrupoLojas.montarCaixaGrupos( ip, idSessao, codOpcaoMenu, "", "" );
			caixaLojas              = servGrupoLojas.montarCaixaLojas( ip, idSessao, codOpcaoMenu, "", "" );

		}
		catch( ExcecaoObjetoInexistente erro )
		{
			CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProdutoR->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet( erro, "EX25", "", "" );
		}

		// Pega a data do servidor
		CSIDebug.println("Pega a data atual");
		Data dataAtual = new Data(); // Data do servidor
		String data = sessao.getParametrosInternacionalizacao().dataToString( dataAtual );

		CSIDebug.println("data: " + data);
		int mesInt = dataAtual.getMes();
		String valMes = mesInt + "";
		if( mesInt < 10 ) valMes = "0" + valMes;

		String dataMensal = valMes + separadorData + String.valueOf( dataAtual.getAno() );

		// Monta a combo com os niveis mercadologicos
		CSIDebug.println("Pega niveis mercadologicos");

		Iterator conjNiveisMercadologico = null;
		try
		{
			conjNiveisMercadologico = parametro.getClienteCadastroNivelMercadologico().busca().iterator();
		}

	    catch( ExcecaoObjetoInexistente erro )
	    {
	      throw new ExcecaoServlet( erro, "CONS21", "", "" );
	    }

        // Conversao de nivel para a combo
        ArrayList niveis = new ArrayList();
        while( conjNiveisMercadologico.hasNext() ) {
	    	String[] valoresNiveis = new String[2];
	    	NivelMercadologico nivelMercadologico = ( NivelMercadologico ) conjNiveisMercadologico.next();
	        valoresNiveis[0] = String.valueOf( nivelMercadologico.getOrdemNivel() );
	        valoresNiveis[1] = StringUtil.allTrim(nivelMercadologico.getNome());
	        niveis.add( valoresNiveis );
	    }

        Collections.sort( niveis, new Comparator() {
        	public boolean equals( Object obj ) {
        		return equals( obj );
        	}
			public int compare( Object obj1, Object obj2 ) {
				String[] object1 = ( String[] ) obj1;
				String[] object2 = ( String[] ) obj2;
        		if ( Integer.parseInt( object1[0] ) > Integer.parseInt( object2[0] ) ) return 1;
        		else if ( Integer.parseInt( object1[0] ) < Integer.parseInt( object2[0] ) ) return -1;
        		else return 0;
        	}
        });

        // Montagem do combo
        String linha = " <OPTION VALUE=0> 0 - " + secao;
        for( int i = 0; i < niveis.size(); ++i ) {
        	String[] linhaValores = (String[]) niveis.get( i );
        	linha += " <OPTION VALUE=" + linhaValores[0] + "> " + linhaValores[0] + " - " + linhaValores[1];
		}

        // MONTA COMBO DAS LOJAS...
        StringBuffer lojasHTML = criarHtmlComboLojas( idSessao, parametro );

		CSIDebug.println( "MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas" );

        CSIDebug.println("Seta constantes da pagina");
		String[] paramCODE = {
								"#BACK_P2K#",
								"#IP#",
								"#PORTA#",
								"#NA_IDSESSAO#",
								"#IDSESSAO#",

								"#CONS_CONSULTAABCVENDASPRODUTO_SERVLET#",
								"#TITULO#",

								"#VABC_RADIO_PERIODICIDADE#",
								"#VABC_DIARIA#",

								"#LBLDIARIA#",

								"#LBA#",

								"#LBLMENSAL#",

								"#MENSAL#",

								"#LBLMERCADOLOGICO#",

								"#VABC_MERCADOLOGICO_INICIAL#",
								"#VABC_DESC_MERCADOLOGICO_INICIAL#",
								"#VABC_MERCADOLOGICO_FINAL#",
								"#VABC_DESC_MERCADOLOGICO_FINAL#",

								"#LBLNIVELQUEBRA#",

								"#VABC_NIVEL_QUEBRA#",

								"#NIVEISQUEBRA#",

								"#VABC_CRITERIO_PARADA#",

								"#CP_POR_QUANTIDADE#",
								"#LBLQUANTIDADE#",
								"#VABC_QUANTIDADE#",

								"#CP_POR_PERCENTUAL#",
								"#LBLPERCENTUALVENDAS#",
								"#VABC_PERCENTUAL#",

								"#LBLCLASSIFICACAO#",
								"#VABC_CLASSIFICACAO#",


								"#VABC_VAL_QUANTIDADE#",
								"#VABC_VAL_MAIOR_VENDA#",
								"#VABC_VAL_LUCRO#",

								"#QUANTIDADE#",
								"#MAIOR_VENDA#",
								"#LUCRO#",

								"#VABC_ORDENACAO#",
								"#VABC_CRESCENTE#",
								"#LBLCRESCENTE#",

								"#BTNOK#",
								"#BTNCANCELAR#",
								"#BTNAJUDA#",

								"#VABC_OK#",
								"#VABC_CANCELAR#",
								"#VABC_AJUDA#",

								"#STATUS_BAR#",

								// Constantes do browser dinamico
								"#NA_CAMPOALVO#",
								"#FIG_BROWSER#",
								"#NA_CAMPOALVODESC#",

								// Servlet do browser
								"#BROWSERCONSULTAMERCADOLOGICOS_SERVLET#",

								// Mensagens de erro de validacao
								"#MSG_PERIODO_MENSAL_INVALIDO#",
								"#MSG_MERC_FINAL_MENOR_MERC_INICIAL#",
								"#MSG_MERCADOLOGICO_FINAL_INVALIDO#",
								"#MSG_MERCADOLOGICO_INICIAL_INVALIDO#",
								"#MSG_PREENCHA_CAMPO_MERC_INICIAL#",

								// Valida data
								"#SEPARADOR_DATA#",
								"#POS_SEPARADOR_1#",
								"#POS_SEPARADOR_2#",
								"#POS_DIA#",
								"#POS_MES#",
								"#POS_ANO#",
								"#QUANT_DIG_ANO#",
								"#ERRO_DATA#",
								"#PADRAO_DATA#",
								"#MAX_TAMANHO_DATA#",
								"#TAMANHO_DATA#",

								"#VABC_DATAINICIAL#",
								"#VABC_DATAFINAL#",
								"#VABC_DATAMENSAL#",
								"#DATA_ATUAL#",
								"#DATA_MENSAL#",

								"#TAM_DATA_MENSAL#",
								"#TAM_MAX_DATA_MENSAL#",

								"#NA_FRAME_ALVO#",
								"#LBPARAMETROS#",

								"#BTNEMAIL#",
								"#VABC_EMAIL#",

								"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
								"#CONS_FRAMES_RELATORIO_SERVLET#",

								"#SERVLET_ALVO#",
								"#TITULO_RELATORIO#",

								"#OPCAO_MENU#",
								"#COD_OPCAO_MENU#",
								"#COMBO_LOJAS#",
								"#LB_LOJA#",
								"#NA_LOJA#",
								"#"+codigosInternacionalizacao[27] + "#",
								"#"+codigosInternacionalizacao[28] + "#",
								"#GRUPOS#",
								"#LOJAS#"
							};

		String[] paramVALUE = {
								ServletParametroSP.BACK_P2K,
								ip,
								ServletParametroSP.PORTA,
								ServletParametroSP.NA_IDSESSAO,
								idSessao,

								"com.fensaro.components.sp.servlet.ConsultaABCVendasProdutosR",
								titulo,

								"VABC_RADIO_PERIODICIDADE",
								"VABC_DIARIA",

								lblDiaria,

								lblA,

								lblMensal,

								"VABC_MENSAL",

								lblMercadologico,

								"VABC_MERCADOLOGICO_INICIAL",
								"VABC_DESC_MERCADOLOGICO_INICIAL",
								"VABC_MERCADOLOGICO_FINAL",
								"VABC_DESC_MERCADOLOGICO_FINAL",

								lblNivelQuebra,

								"VABC_NIVEL_QUEBRA",

								linha,

								"VABC_CRITERIO_PARADA",

								"VABC_CP_POR_QUANTIDADE",
								lblQuantidade,

								"VABC_QUANTIDADE",

								"VABC_CP_POR_PERCENTUAL",
								lblPercentual,

								"VABC_PERCENTUAL",

								lblClassificacao,

								"VABC_CLASSIFICACAO",


								"VAL_QUANTIDADE",
								"VAL_MAIOR_VENDA",
								"VAL_LUCRO",

								porQuantidade,
								porMaiorVenda,
								porLucroBruto,

								"VABC_ORDENACAO",
								"VABC_CRESCENTE",
								lblCrescente,

								btnOK,
								btnCancelar,
								btnAjuda,

								"VABC_OK",
								"VABC_CANCELAR",
								"VABC_AJUDA",

								criarStatusBarHTML( parametro, idSessao ),

								// Constantes do browser dinamico
								ServletParametroSP.NA_CAMPOALVO,
							 	ServletParametroSP.FIG_BROWSER,
							 	ServletParametroSP.NA_CAMPOALVODESCRICAO,

								// Servlet do browser
								ServletParametroSP.BROWSERCONSULTAMERCADOLOGICOS_SERVLET,

								// Mensagens de erro de validacao
								erroPeriodoMensalInvalido,
								erroMercFinalMenorMercInicial,
								erroMercFinalInvalido,
								erroMercInicialInvalido,
								erroPreenchaMercInicial,

								// Valida data
								String.valueOf( separadorData ),
								String.valueOf( posicaoBarra1 ),
								String.valueOf( posicaoBarra2 ),
								String.valueOf( dia ),
								String.valueOf( mes ),
								String.valueOf( ano ),
								String.valueOf( qtdAno ),
								erroData,
								padraoData,
								String.valueOf( padraoData.length() ),
								String.valueOf( padraoData.length() + 2 ),

								"VABC_DATAINICIAL",
								"VABC_DATAFINAL",
								"VABC_DATAMENSAL",

								data,
								dataMensal,
								String.valueOf( padraoData.length() - 3 ),
								String.valueOf( padraoData.length() - 1 ),

								"NA_FRAME_ALVO",
								lbParametros,

								btnEmail,
								"VABC_EMAIL",

								ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
								ServletParametroSP.FRAMES_RELATORIO_SERVLET,

								"SERVLET_ALVO",
								"TITULO_RELATORIO",

								"OPCAO_MENU",
								codOpcaoMenu,
								lojasHTML.toString(),
								lbLoja,
								"NA_LOJA",
								lblGruposAsso,
								lblLojasAsso,
								caixaGrupos,
								caixaLojas
							};

		CSIDebug.println("Monatdor Template -> Saindo...");

		String html = "";

		try
		{
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;

			html = Library.getFileListReplace( paramCODE, paramVALUE, template );

			stBuffer.append( html );
		}
		catch( FileNotFoundException e )
		{
			throw new ExcecaoServlet( null,
									  "SRV_001",
									  arquivo,
									  e.toString() );
		}

		return stBuffer.toString();
	}



}
