package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{
    static ParametrosClient parametros;

    //***********************************************************************************************************************
    /**
     * Handles the ABC sales-by-product query: reads the period and filter
     * parameters, builds the report or sends it by e-mail, and writes the
     * response or the error page.
     */
    public void consultaABCVendasProduto( HttpServletRequest request, HttpServletResponse response )
    {
        CSIDebug.println( "ServletManagerSP -> consultaABCVendasProduto" );


        ParametrosConsultas parametros = new ParametrosConsultas();

		String ip        = request.getParameter("ipLocal");
		String idSessao  = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
        byte[] arquivo = null;
        String nomeArquivo = "";
        Throwable erroThrowable = null;

        Data dataInicial = null;
        Data dataFinal = null;


		String padraoData 		= "";
		int    posicaoDia 		= -1;
		int    posicaoMes 		= -1;
		int    posicaoAno 		= -1;
		int    dia				= 0;
		int    mes				= 0;
		int    ano				= 0;
		int    quantidadeDigitosAno = 0;
		boolean erroData = false;
		boolean gerarRelatorio = true;
		boolean enviar = false;
        String paginaRetorno = "";
        String enviarEmail = "";
        String erroFecharPagina = "";
        boolean fecharJanela = false;
		try
		{
            erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
            if (erroFecharPagina.equalsIgnoreCase("true"))
                fecharJanela = true;

			/////////////////////////
			// Monta o Período
            try 
            {
                if (request.getParameter("VABC_RADIO_PERIODICIDADE").equals("VABC_DIARIA"))
                {
                    padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
                    for (int i = 0; i < padraoData.length(); i++)
                    {
                        char charLido = padraoData.charAt(i);
                        if ( (charLido == 'd') && (posicaoDia == -1) )	posicaoDia = i;
                        else if ( (charLido == 'm') && (posicaoMes == -1) ) 	posicaoMes = i;
                        else if ( (charLido == 'y') ) 				    { 	quantidadeDigitosAno++; 
                                                                                if (posicaoAno == -1) 	posicaoAno = i; }
                    }

                    String dataInicialString = request.getParameter("VABC_DATAINICIAL");
                    CSIDebug.println( "dataInicial: " + dataInicialString );
                    if (posicaoDia + 2 > padraoData.length())
                        dia = Integer.parseInt( dataInicialString.substring(posicaoDia) );
                    else
                        dia = Integer.parseInt( dataInicialString.substring(posicaoDia, posicaoDia + 2) );

                    if (posicaoMes + 2 > padraoData.length())
                        mes = Integer.parseInt( dataInicialString.substring(posicaoMes) );
                    else
                        mes = Integer.parseInt( dataInicialString.substring(posicaoMes, posicaoMes + 2) );

                    if (posicaoAno + quantidadeDigitosAno > padraoData.length())
                        ano = Integer.parseInt( dataInicialString.substring(posicaoAno) );
                    else
                        ano = Integer.parseInt( dataInicialString.substring(posicaoAno, posicaoAno + quantidadeDigitosAno) );

                    dataInicial = new Data( dia, mes, ano );

                    String dataFinalString = request.getParameter("VABC_DATAFINAL");
                    CSIDebug.println( "dataFinal: " + dataFinalString );
                    if (posicaoDia + 2 > padraoData.length())
                        dia = Integer.parseInt( dataFinalString.substring(posicaoDia) );
                    else
                        dia = Integer.parseInt( dataFinalString.substring(posicaoDia, posicaoDia + 2) );

                    if (posicaoMes + 2 > padraoData.length())
                        mes = Integer.parseInt( dataFinalString.substring(posicaoMes) );
                    else
                        mes = Integer.parseInt( dataFinalString.substring(posicaoMes, posicaoMes + 2) );

                    if (posicaoAno + quantidadeDigitosAno > padraoData.length())
                        ano = Integer.parseInt( dataFinalString.substring(posicaoAno) );
                    else
                        ano = Integer.parseInt( dataFinalString.substring(posicaoAno, posicaoAno + quantidadeDigitosAno) );

                   dataFinal = new Data( dia, mes, ano );

                    CSIDebug.println( "ServletManagerSP -> consultaGerencialRecebimento -> dataInicial = " + dataInicial.dataToString() );
                    CSIDebug.println( "ServletManagerSP -> consultaGerencialRecebimento -> dataFinal = " + dataFinal.dataToString() );
                }
                else
                {
                    String diaInicial = "1";
                    String mesInicial = "";
                    String anoInicial = "";

                    mesInicial = request.getParameter("VABC_DATAMENSAL").substring(0,2); 
                    anoInicial = request.getParameter("VABC_DATAMENSAL").substring(3); 
                    dataInicial = new Data( Integer.parseInt(diaInicial), Integer.parseInt(mesInicial), Integer.parseInt(anoInicial) );

                    dataFinal = new Data( dataInicial );
                    dataFinal = dataFinal.somaMeses(1);
                    dataFinal = dataFinal.subtraiDias(1);
                }

			    Periodo periodo = new Periodo( dataInicial, dataFinal );
			    parametros.setPeriodo( periodo );
            }
			catch ( ExcecaoDiaInvalido erro ) 
            {
                erro.printStackTrace();
                erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch ( ExcecaoMesInvalido erro ) 
            {
                erro.printStackTrace();
                erroData = true;
                msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch ( ExcecaoAnoInvalido erro ) 
            {
                erro.printStackTrace();
                erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch ( ExcecaoDataInicialInvalida erro ) 
            {
                erro.printStackTrace();
                erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch ( ExcecaoDataFinalInvalida erro ) 
            {
                erro.printStackTrace();
                erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			//***********************************

            if (!erroData)
            {
                // Pega os dados da tela
                String mercInicial          = request.getParameter("VABC_MERCADOLOGICO_INICIAL");
                String mercFinal            = request.getParameter("VABC_MERCADOLOGICO_FINAL");
                int    nivelQuebra          = Integer.parseInt(request.getParameter("VABC_NIVEL_QUEBRA"));
                int    quantidade;
                CSIBigDecimal  percentual;
                
                if (request.getParameter("VABC_CRITERIO_PARADA").equals("VABC_CP_POR_QUANTIDADE"))
                {
                    CSIDebug.println(request.getParameter("VABC_QUANTIDADE"));
                    if (request.getParameter("VABC_QUANTIDADE").equals(""))
                        quantidade   = 0;
                    else
                        quantidade   = Integer.parseInt(request.getParameter("VABC_QUANTIDADE"));
                    percentual   = CSIBigDecimal.getZero();
                }
                else
                {
                    quantidade = 0;
                    if (request.getParameter("VABC_PERCENTUAL").equals(""))
                        percentual   = CSIBigDecimal.getZero();
                    else
                        percentual   = new CSIBigDecimal(request.getParameter("VABC_PERCENTUAL"));
                }

                String classificacao = request.getParameter("VABC_CLASSIFICACAO");
                int criterio    = 0;
                int ordenacao   = 0;

                if (classificacao.equals("VAL_QUANTIDADE"))
                    criterio  = 1;
                else if (classificacao.equals("VAL_MAIOR_VENDA"))
                    criterio  = 2;

                if (classificacao.equals("VAL_LUCRO"))
                    criterio  = 3;

                if (request.getParameter("VABC_ORDENACAO") != null)
                    ordenacao = 0;
                else 	
                    ordenacao = 1;
                String codigoLoja   = request.getParameter("NA_LOJA");

                CSIDebug.println( "ServletManager::consultaABCVendasproduto->CodLoja recuperada: " + codigoLoja);
                ///////////////////////////

                CSIDebug.println( "ServletManagerSP -> consultaABCVendasproduto -> idSessao = "     + idSessao );
                CSIDebug.println( "ServletManagerSP -> consultaABCVendasproduto -> mercadologicoFinal   = "   + mercInicial );
                CSIDebug.println( "ServletManagerSP -> consultaABCVendasproduto -> mercadologicoInicial   = "   + mercFinal );
                CSIDebug.println( "ServletManagerSP -> consultaABCVendasproduto -> nivelQuebra   = "   + nivelQuebra );
                CSIDebug.println( "ServletManagerSP -> consultaABCVendasproduto -> quantidade   = "   + quantidade );
                CSIDebug.println( "ServletManagerSP -> consultaABCVendasproduto -> percentual   = "   + percentual );
                CSIDebug.println( "ServletManagerSP -> consultaABCVendasproduto -> criterio de classificacao   = "   + criterio );
                CSIDebug.println( "ServletManagerSP -> consultaABCVendasproduto -> criterio de ordenacao   = "   + ordenacao );

                parametros.setLojaInicio    ( codigoLoja );
                parametros.setLojaFim       ( codigoLoja );
                parametros.setMercadologicoInicio ( mercInicial );
                parametros.setMercadologicoFim( mercFinal );
                parametros.setNivelQuebra   ( nivelQuebra );
                parametros.setQuantidade    ( quantidade );
                parametros.setPercentual    ( percentual );
                parametros.setClassificacao ( criterio );
                parametros.setOrdenacao     ( ordenacao );
                String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
                    
                if (paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE")){
                    gerarRelatorio = false;
                }
                String textoPagina="";
                if (gerarRelatorio)
                {
                    CSIDebug.println("Montar relatorio");
                    SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
                    arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte( 2, parametros , sessao);

                    response.setContentType("text/html");

                    //Monta o template para o relatorio
                    String urlPdf = getDiretorioReport();
                    nomeArquivo  = ConstantesConsultas.NOMES_ARQUIVOS.get( new Integer( 2 ) ) + idSessao + ".pdf"  ;
                    textoPagina = MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo, ip);

                    System.out.println( "___>>>ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo "+ urlPdf+nomeArquivo );
                    CSIDebug.println("Montar relatorio:OK");
                }

                enviarEmail =request.getParameter("ENVIAR_EMAIL");
                if (enviarEmail !=null && enviarEmail.equals("TRUE")){
                    enviar =true;
                    CSIDebug.println( "Entrei no envio de email ==> Parametro e-mail TRUE", 2 );
                    UsuarioFuncionario usuarioFrom = (UsuarioFuncionario)ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
                    CSIDebug.println( usuarioFrom.getNome(), 2 );
                    //Montar o array de emails dos destinatarios
                    Enumeration params = request.getParameterNames();                
                    ArrayList usuariosList = new ArrayList();
                    String paramTemp = "";
                    String emailTemp = "";
                    int i= 0;
                    while (params.hasMoreElements()){
                        paramTemp = (String)params.nextElement();                    
                        if (paramTemp.startsWith("EMAIL")){
                            emailTemp = request.getParameter(paramTemp);
                            usuariosList.add(emailTemp);
                            i++;
                        }
                    }
                    Iterator iterador = usuariosList.iterator();
                    String[] usuarios = new String[i];
                    int j=0;
                    while (iterador.hasNext()){
                        usuarios[j] = (String)iterador.next();
                        CSIDebug.println( usuarios[j], 2 );
                        j++;
                    }
                    CSIDebug.println( "Assunto  && Mensagem", 2 );
                    CSIDebug.println( request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2 );
                    CSIDebug.println( request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2 );

                    //Envia a consutla por e-mail
                    ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail( 2,
                                                                                 usuarioFrom.getEMail(),
                                                                                 usuarios,
                                                                                 request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
                                                                                 request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
                                                                                 idSessao);

                    paginaRetorno += "<html>\n";
                    paginaRetorno += "<head>\n";
                    paginaRetorno += "</head>\n";
                    paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
                    paginaRetorno += "<head>\n";
                    paginaRetorno += "</body>\n";
                    paginaRetorno += "</html>\n";

                }
                if (!enviar)
                    saidaResposta( textoPagina, response);
                else
                    saidaResposta( paginaRetorno, response);

            }
		}
		catch (ExcecaoLocal erro)
		{
            erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro)
		{
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
			String detalhes = criarDetalhes(erro);
            msgsErro[2] = detalhes;
        }
		catch (ExcecaoNaoLocal erro)
		{
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
			String detalhes = criarDetalhes(erro);
            msgsErro[2] = detalhes;
        }
        catch ( Throwable erro )
		{
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };
        if ( msgsErro != null )
		{
            String textoPagina = tratarErro( msgsErro, clearFrames, false, ip, fecharJanela, idSessao );
            try 
			{
                saidaResposta( textoPagina, response );
            } 
			catch ( IOException e ) 
			{
                CSIDebug.println( "ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM" );
                e.printStackTrace();
            }
        }
        else if ( erroThrowable != null )
		{
            String textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, fecharJanela, idSessao );
            try 
			{
                saidaResposta( textoPagina, response );
            } 
			catch ( IOException e ) 
			{
                CSIDebug.println( "ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM" );
                e.printStackTrace();
            }
        }
    }
}
