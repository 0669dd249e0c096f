package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class MontadorTemplate
{

  /*******************************************
       * Monta o frame de lojas da tela de multi-lojas
       * @param parametro Objeto para invocação de métodos remotos
       * @param idSessao Identificação da sessão
       * @param ip IP utilizado pelo cliente
       * @exception ExcecaoServlet
       *            ExcecaoComunicacaoComServidor
       *            ExcecaoErroCAD
       *            ExcecaoObjetoInexistente
       *            ExcecaoEventoNaoAutorizado
    *******************************************/

  public static String montarTemplatePaginaInicioDiaMultiLojaFrameLojas (ParametrosClient parametro, String idSessao, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {

    CSIDebug.println("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->inicio");
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_INICIO_DIA_MULTILOJA_FRAME_LOJAS).toString();
    SessaoComponente sessao = null;

    /* Padrão de data para montar a máscara */
    char separadorData = '0';
    int posSeparador[] = new int[2];
    int posDia = -1;
    int posMes = -1;
    int posAno = -1;
    int quantDigitosAno = 0;
    char charLido;
    int quantSeparador = 0;
    int separador = 0;
    String padraoData = "";
    int posSeparador1, posSeparador2;

    /* Busca sessão */
    try
    {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

      /* Busca informações de padrão de data */
      padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

      for (int i=0; i<padraoData.length(); i++)
      {
        charLido = padraoData.charAt(i);

        if ((charLido == 'd') && (posDia == -1))
          posDia = i - quantSeparador;
        else if  ((charLido == 'm') && (posMes == -1))
          posMes = i - quantSeparador;
        else if (charLido == 'y')
        {
          quantDigitosAno++;

          if (posAno == -1)
            posAno = i - quantSeparador;
        }
        else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
        {
          posSeparador[separador++] = i - quantSeparador;
          separadorData = padraoData.charAt(i);
          quantSeparador++;
        }
      }

      posSeparador1 = posSeparador[0];
      posSeparador2 = posSeparador[1];

    }catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->Erro_busca_sessao", 3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    /* Busca constantes de internacionalização */
    String[] codigosInternacionalizacao = new String[8];
    String lbCodigo = "";
    String lbLoja = "";
    String lbDtMovto = "";
    String lbDtAbertura = "";
    String msgDtVazia = "";
    String msgDtInvalida = "";
    String msgDtAberturaInvalida = "";
    String msgNehumaLojaSelecionada = "";

    codigosInternacionalizacao[0] = "INI_DIA_LB_CODIGO";
    codigosInternacionalizacao[1] = "INI_DIA_LB_LOJA";
    codigosInternacionalizacao[2] = "INI_DIA_LB_DT_MOVTO";
    codigosInternacionalizacao[3] = "INI_DIA_LB_DT_ABERTURA";
    codigosInternacionalizacao[4] = "INI_DIA_MSG_DATA_ABERTURA_VAZIA";
    codigosInternacionalizacao[5] = "INI_DIA_MSG_DATA_INVALIDA";
    codigosInternacionalizacao[6] = "INI_DIA_MSG_DT_MOVTO_IGUAL_OU_POSTERIOR";
    codigosInternacionalizacao[7] = "INI_DIA_MSG_NENHUMA_LOJA_SELECIONADA";

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao , sessao);

    try
    {
      lbCodigo = (String) cte.busca("INI_DIA_LB_CODIGO");
      lbLoja = (String) cte.busca("INI_DIA_LB_LOJA");
      lbDtMovto = (String) cte.busca("INI_DIA_LB_DT_MOVTO");
      lbDtAbertura = (String) cte.busca("INI_DIA_LB_DT_ABERTURA");
      msgDtVazia = (String) cte.busca("INI_DIA_MSG_DATA_ABERTURA_VAZIA");
      msgDtInvalida = (String) cte.busca("INI_DIA_MSG_DATA_INVALIDA");
      msgDtAberturaInvalida = (String) cte.busca("INI_DIA_MSG_DT_MOVTO_IGUAL_OU_POSTERIOR");
      msgNehumaLojaSelecionada = (String) cte.busca("INI_DIA_MSG_NENHUMA_LOJA_SELECIONADA");

    }catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->Erro_busca_contantes", 3);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    /* Busca lista de lojas */

    CSIDebug.println("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->vai montar as linhas da tabela");

    String linha;
    StringBuffer sbLinhas = new StringBuffer();
    String templateLinhas = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ARQ_LINHAS_TABELA_LOJA).toString();
    String linhaParamCODE[];
    String linhaParamVALUE[];

    Collection c = parametro.getClienteCadastroLoja().buscaLojas(sessao);

    Iterator it = c.iterator();
    Iterator itTemp = it;
    String[] codLojas = new String[c.size()];
    Hashtable hashLojas = new Hashtable();
    Loja ljTemp = null;
    Loja loja;

    for (int i=0; itTemp.hasNext(); i++)
    {
      codLojas[i] = (ljTemp = (Loja)(it.next())).getCodigo();
      hashLojas.put(codLojas[i], ljTemp);
    }

    Arrays.sort(codLojas);

    try
    {
      for (int cont=0; cont<codLojas.length; cont++)
      {
        loja = (Loja) hashLojas.get(codLojas[cont]);

        String dataMovto = sessao.getParametrosInternacionalizacao().dataToString(loja.getDataMovto());

        linhaParamCODE = new String[]{
                                        "#COD_LOJA#",
                                        "#NOME_LOJA#",
                                        "#DT_MOVTO#",
                                        "#MAX_TAMANHO_DATA#",
                                        "#TAMANHO_DATA#",
                                        "#NA_CHKBOX_LOJA#",
                                        "#NA_DT_ABERTURA_LOJA#"
                                      };

        linhaParamVALUE = new String[]{     loja.getCodigo(),
                                            loja.getNome(),
                                            dataMovto,
                                            String.valueOf(padraoData.length()),
                                            String.valueOf(padraoData.length() + 2),
                                            "NA_CHKBOX_LOJA_",
                                            "NA_DT_ABERTURA_LOJA_"
                                      };

        linha = Library.getFileListReplace (linhaParamCODE, linhaParamVALUE, templateLinhas);
        sbLinhas.append(linha);
      }
    }catch (FileNotFoundException e)
    {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }catch (Exception e)
    {
      e.printStackTrace();
    }

    /* Monta html */

    try
    {
	    String[] paramCODE = {      "#IP#",
                                  "#PORTA#",
                                  "#NA_IDSESSAO#",
                                  "#IDSESSAO#",
                                  "#CODIGO#",
                                  "#LOJA#",
                                  "#DT_MOVTO#",
                                  "#DT_ABERTURA#",
                                  "#LISTA_LOJAS#",
                                  "#SERVLET_INICIO_DIA#",
                                  "#NA_ACAO#",
                                  "#ACAO_ENVIAR_DADOS_INICIO_DIA#",
                                  "#NA_CHKBOX_LOJA#",
                                  "#SEPARADOR_DATA#",
                                  "#POS_SEPARADOR_1#",
                                  "#POS_SEPARADOR_2#",
                                  "#POS_DIA#",
                                  "#POS_MES#",
                                  "#POS_ANO#",
                                  "#QUANT_DIG_ANO#",
                                  "#PADRAO_DATA#",
                                  "#DT_VAZIA#",
                                  "#DT_INVALIDA#",
                                  "#DT_MOVTO_IGUAL_OU_POSTERIOR#",
                                  "#NENHUMA_LOJA_SELECIONADA#"
                                };

	    String[] paramVALUE = {     ip,
                                  ServletParametroSP.PORTA,
                                  ServletParametroSP.NA_IDSESSAO,
                                  idSessao,
                                  lbCodigo,
                                  lbLoja,
                                  lbDtMovto,
                                  lbDtAbertura,
                                  sbLinhas.toString(),
                                  ServletParametroSP.SERVLET_PAGINA_INICIO_DIA_MULTILOJA,
                                  "NA_ACAO",
                                  "ACAO_REALIZAR_INICIO_DIA",
                                  "NA_CHKBOX_LOJA_",
	                                String.valueOf(separadorData),
                                  String.valueOf(posSeparador1),
                                  String.valueOf(posSeparador2),
                                  String.valueOf(posDia),
                                  String.valueOf(posMes),
                                  String.valueOf(posAno),
	                                String.valueOf(quantDigitosAno),
                                  padraoData,
                                  msgDtVazia,
                                  msgDtInvalida,
                                  msgDtAberturaInvalida,
                                  msgNehumaLojaSelecionada
	                             };

	    String html = Library.getFileListReplace (paramCODE, paramVALUE, template);
      stBuffer.append(html);

    }catch (FileNotFoundException e)
    {
      throw new ExcecaoServlet(null,"SRV_001", template, e.toString());
    }
    return stBuffer.toString();
  }

  /*******************************************
       * Monta o frame top da tela de multi-lojas
       * @param parametro Objeto para invocação de métodos remotos
       * @param idSessao Identificação da sessão
       * @param ip IP utilizado pelo cliente
       * @exception ExcecaoServlet
       *            ExcecaoComunicacaoComServidor
       *            ExcecaoErroCAD
    *******************************************/

  public static String montarTemplatePaginaInicioDiaMultiLojaFrameTop (ParametrosClient parametro, String idSessao, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

    CSIDebug.println("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->inicio");
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_INICIO_DIA_MULTILOJA_FRAME_TOP).toString();
    SessaoComponente sessao = null;

    /* Padrão de data para montar a máscara */
    char separadorData = '0';
    int posSeparador[] = new int[2];
    int posDia = -1;
    int posMes = -1;
    int posAno = -1;
    int quantDigitosAno = 0;
    char charLido;
    int quantSeparador = 0;
    int separador = 0;
    String padraoData = "";
    int posSeparador1, posSeparador2;

    /* Busca sessão */
    try
    {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

      /* Busca informações de padrão de data */
      padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

      for (int i=0; i<padraoData.length(); i++)
      {
        charLido = padraoData.charAt(i);

        if ((charLido == 'd') && (posDia == -1))
          posDia = i - quantSeparador;
        else if  ((charLido == 'm') && (posMes == -1))
          posMes = i - quantSeparador;
        else if (charLido == 'y')
        {
          quantDigitosAno++;

          if (posAno == -1)
            posAno = i - quantSeparador;
        }
        else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
        {
          posSeparador[separador++] = i - quantSeparador;
          separadorData = padraoData.charAt(i);
          quantSeparador++;
        }
      }

      posSeparador1 = posSeparador[0];
      posSeparador2 = posSeparador[1];

    }catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->Erro_busca_sessao", 3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    /* Busca constantes de internacionalização */
    String[] codigosInternacionalizacao = new String[5];
    String tooltipBtBusca = "";
    String lbChkBoxTodasLojas = "";
    String msgDtVazia = "";
    String msgDtInvalida = "";
    String msgDtAberturaInvalida = "";

    codigosInternacionalizacao[0] = "INI_DIA_TOOLTIP_BT_BUSCA_LOJAS";
    codigosInternacionalizacao[1] = "INI_DIA_LB_CHK_BOX_TODAS_LOJAS";
    codigosInternacionalizacao[2] = "INI_DIA_MSG_DATA_ABERTURA_VAZIA";
    codigosInternacionalizacao[3] = "INI_DIA_MSG_DATA_INVALIDA";
    codigosInternacionalizacao[4] = "INI_DIA_MSG_DT_MOVTO_IGUAL_OU_POSTERIOR";

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao , sessao);

    try
    {
      tooltipBtBusca = (String) cte.busca("INI_DIA_TOOLTIP_BT_BUSCA_LOJAS");
      lbChkBoxTodasLojas = (String) cte.busca("INI_DIA_LB_CHK_BOX_TODAS_LOJAS");
      msgDtVazia = (String) cte.busca("INI_DIA_MSG_DATA_ABERTURA_VAZIA");
      msgDtInvalida = (String) cte.busca("INI_DIA_MSG_DATA_INVALIDA");
      msgDtAberturaInvalida = (String) cte.busca("INI_DIA_MSG_DT_MOVTO_IGUAL_OU_POSTERIOR");

    }catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->Erro_busca_contantes", 3);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    /* Monta html */

    try
    {
	    String[] paramCODE = {      "#IP#",
                                  "#PORTA#",
                                  "#NA_IDSESSAO#",
                                  "#IDSESSAO#",
                                  "#SERVLET_BUSCA_LOJAS#",
                                  "#TOOLTIP_BT_BUSCA#",
                                  "#LB_CHKBOX_TODAS_LOJAS#",
                                  "#FIGURA_BT_BUSCA#",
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
                                  "#NA_ACAO#",
                                  "#ACAO_BUSCAR_LOJAS#",
                                  "#NA_CHKBOX_LOJA#",
                                  "#DT_VAZIA#",
                                  "#DT_INVALIDA#",
                                  "#DT_MOVTO_IGUAL_OU_POSTERIOR#"
                                };

	    String[] paramVALUE = {     ip,
                                  ServletParametroSP.PORTA,
                                  ServletParametroSP.NA_IDSESSAO,
                                  idSessao,
                                  ServletParametroSP.SERVLET_PAGINA_INICIO_DIA_MULTILOJA,
                                  tooltipBtBusca,
                                  lbChkBoxTodasLojas,
                                  ServletParametroSP.FIG_LOGO_CONSULTA,
                                  String.valueOf(separadorData),
                                  String.valueOf(posSeparador1),
                                  String.valueOf(posSeparador2),
                                  String.valueOf(posDia),
                                  String.valueOf(posMes),
                                  String.valueOf(posAno),
	                                String.valueOf(quantDigitosAno),
                                  padraoData,
                                  String.valueOf(padraoData.length()),
                                  String.valueOf(padraoData.length() + 2),
                                  "NA_ACAO",
                                  "ACAO_MONTAR_LISTA_LOJAS",
                                  "NA_CHKBOX_LOJA_",
                                  msgDtVazia,
                                  msgDtInvalida,
                                  msgDtAberturaInvalida
	                             };

    	String html = Library.getFileListReplace (paramCODE, paramVALUE, template);
      stBuffer.append(html);

    }catch (FileNotFoundException e)
    {
      throw new ExcecaoServlet(null,"SRV_001", template, e.toString());
    }

    return stBuffer.toString();
  }
}
