package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.estoque.MensagemConsultaExternaEstoque;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.mensagens.estoque.MensagemRespostaEstoque;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.ProcessException;

/**
 * Classe MicConsultaEstoque implementa a MicroOperação que consulta o
 * estoque de alguma empresa externa através da entrada do código do
 * produto ou do serial flutuante.
 */
public  class  MicConsultaEstoque  extends  MicroOperacao
{
   /**
    * O parâmetro indica se ocorreu erro na conexão com
    * o sistema do cliente.
    */

   private boolean erroConexao = false;

   /**
    * Constante que retorna o nome do parâmetro que indica se a venda deve
    * continuar ou não na interface externa. Se tiver o valor true, a venda
    * deve continuar.
    */
   private static final String VENDE_OFF = "VENDE_OFF";


   /**
    * Código de mensagem de erro para Crédito Indisponível
    */
   private static final String CREDITO_INDISPONIVEL = "PDV534";
      
   /**
    * Mensagem de erro proveniente do sistema externo.
    */
   private String msgSistemaExterno;

   /**
    * Consulta o estoque do produto no sistema externo.
    * @param componente Componente:  Representa o PDV em si.
    * @param evento EventoTransicaoEstado:  Indica o evento disparado no estado.
    * @param macroOperacao ParametroMacroOperacao:  Informações relativas a macro-operação.
    * @return int:  Retorna o código de navegação ou de erro correlacionado ao método.
    * @throws ExcecaoNaoLocal:  Caso haja uma falha de software onde o usuário final não poderá fazer algo para corrigir.
    */
   @Override
   public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {


        // processa returns 0 to continue the flow and 2 to abort it; the prepaid and NetLock types
        // change how the query key, the quantity and the offline rule are handled.
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        String codLoja = componente.getConfiguracao().getCodigoLoja();
        String codProduto = "";

        //Pre-Pago
        if ( cmos.getTipoDeOperacao() != null
                && cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO") )
        {
            //Se for pre pago, temos de montar a chave para consulta na interface: VALOR_DA_RECARGA/QUANTIDADE = VALOR_RECARGA_UNITARIA
            // O caracter '#' Indica para a interface uma mensagem de consulta de recarga on line.
            codProduto = new StringBuffer("#").append( cmos.getValorPagamento().divide( cmos.getQuantidade(), 4) ).append("#").toString();
        }
        else if( cmos.getTipoDeOperacao() != null
                && cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK"))
        {
            // NetLock always queries one fixed code read from the general parameters, not the
            // product held in the CMOS.
            codProduto = ParametrosGeraisPDV.getDescricao( "CODIGO_NET_LOCK" );
        }
        else
        {
            // Any type other than prepaid or NetLock, including a null type, uses the product's
            // external code, so the CMOS must already hold a product here.
            codProduto = cmos.getProduto().getCodigoExterno();
        }

        //Zera o preço de integração na cmos
        atualizaPrecoProdutoIntegracao(cmos, CSIBigDecimal.getZero());

        //Verifica se é necessário capturar o serial number do equipamento. Neste caso o passo de consulta não deve ser executado
        //pois o serial ainda não foi lido.
        if(cmos.getSolicitaSerialNumber() == true)
        {
            // The integration price was already reset to zero above, so returning here leaves the
            // CMOS without a price from the external system until the serial is read and this step
            // runs again.
            return 0;
        }

        ControladorPerifericos controle = componente.getPerifericos();

        // For prepaid the key is the unit value between '#' marks, e.g. a payment of 50 with
        // quantity 2 is sent as "#25.0000#" (four decimal places).
        CSIDebug.println(new StringBuffer("MicConsultaEstoque :: processa -> codigo produto = [").append(codProduto).append("]").toString());

        try
        {
            //Limpa o display e apresenta a mensagem de aguarde
            controle.limpaDisplay("Operador");
            // A failure on the operator display aborts before any external query is made.
            controle.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
        }
        catch(ExcecaoNaoLocal ex)
        {
            /**************************************************************************************************************
             *!! ERRO FATAL !!
             * Erro ocorrido ao tentar acessar o display ou o teclado
             * Trata a exceção e retorna
             *************************************************************************************************************/
            TransacaoErroPerifericos transErr = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    getNumeroTransacao( componente ),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transErr, "ERRO9");
            return 2;
        }

        // validaEstoqueProduto also sets erroConexao and msgSistemaExterno as side effects, and
        // the branches below depend on them. Neither field is reset in this class, so a value from
        // an earlier call on the same instance carries over.
        String codigoMensagemErro = validaEstoqueProduto((PDV)componente, codLoja, codProduto);

        //Se for pre pago, mando consultar o valor 1 para integração, pois a chave ja será enviada com valor unitário da recarga
        if ( cmos.getTipoDeOperacao() != null
                && cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO") )
        {
            try
            {
                // The quantity becomes 1 only after the query, because the quantity was already
                // folded into the unit value of the prepaid key; a query made after this reset
                // would use the wrong quantity.
                cmos.setQuantidade( CSIBigDecimal.getUm() );
            }
            catch(ExcecaoNaoLocal ex)
            {
                /**************************************************************************************************************
                 *!! ERRO FATAL !!
                 * Erro ocorrido ao tentar acessar a CMOS
                 * Trata a exceção e retorna
                 *************************************************************************************************************/
                TransacaoErroPerifericos transErr = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        getNumeroTransacao( componente ),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transErr, "ERRO3");
                return 2;
            }
        }

        // Only the exact text "true" enables offline sale; any other value, including "TRUE",
        // leaves it off.
        boolean vendeVersaoOff =
                ParametrosGeraisPDV.getDescricao(VENDE_OFF).equals("true")?true:false;

        // Se for pre-pago ou NetLock nao permite vender off-line
        if ( cmos.getTipoDeOperacao() != null
                && ( cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO")
                    || cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK") ) )
        {
            // Prepaid and NetLock need an online answer, so offline sale is always off for them,
            // whatever the parameter says.
            vendeVersaoOff = false;
        }

        if(codigoMensagemErro != null)
        {
            try
            {
                // Deu erro na hora de validar estoque.
                if(erroConexao)
                {
                    //Erro de conexao
                    if(vendeVersaoOff == false)
                    {
                        if(getMsgSistemaExterno() == null)
                        {
                            exibeMensagemErro(codigoMensagemErro);
                        }
                        else
                        {
                            exibeMensagemErroSistemaExterno(getMsgSistemaExterno());
                        }
                    }
                    else //e se tiver off-line : so mostra a mensagem se ela existir
                    {
                        if(getMsgSistemaExterno() != null)
                        {
                            exibeMensagemErroSistemaExterno(getMsgSistemaExterno());
                        }
                    }
                }
                else
                {
                    // Errors that are not connection errors (no stock, missing product, invalid
                    // data) are always shown and wait for the operator to acknowledge.
                    controle.esperaVolta(MensagensPDV.getDescricao(codigoMensagemErro),
                            MensagensPDV.getDescricao("PDV07"),  //tecle enter
                            "ZZZZZZZZZZZZZZ");
                }

                if(vendeVersaoOff == false)
                {
                    // Clearing the product and resetting the quantity to 1 discards the item, so
                    // the operator starts the entry again.
                    cmos.setCodigoProduto(null);
                    cmos.setQuantidade( CSIBigDecimal.getUm() );
                }
                else
                {
                    //vendeversaooff : deve limpar apenas se houver msg na interface
                    if(getMsgSistemaExterno() != null)
                    {
                        cmos.setCodigoProduto(null);
                        cmos.setQuantidade( CSIBigDecimal.getUm() );
                    }
                }
            }
            catch(ExcecaoNaoLocal exc)
            {
                // A display or CMOS failure while reporting the error is wrapped as invalid data
                // using the original message code.
                TransacaoErroDadoInvalido transErr = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido",
                        new ExcecaoDadoInvalido(codigoMensagemErro),
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        getNumeroTransacao( componente ),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transErr, codigoMensagemErro);
            }
            if(vendeVersaoOff == false)
            {
                CSIDebug.println("MicConsultaEstoque :: processa -> FIM ALTERNATIVA_DOIS-a");
                // Without offline sale every validation error ends the step with 2.
                return 2;
            }
            else if(vendeVersaoOff && getMsgSistemaExterno() != null)
            {
                CSIDebug.println("MicConsultaEstoque :: processa -> FIM ALTERNATIVA_DOIS-b");
                // Even with offline sale allowed, a message sent back by the external system
                // blocks the sale.
                return 2;
            }
            else
            {
                // Only the two connection codes let the sale go on offline. Any other error with
                // offline allowed and no external message also falls through to return 0, but the
                // print source is left unset.
                if(this.erroConexao && (
                    codigoMensagemErro.equals("PDV302") ||
                    codigoMensagemErro.equals("PDV303")) )
                {
                    //Esta vendendo versão off e teve erro de conexão.
                    CSIDebug.println("MicConsultaEstoque :: processa -> Vendendo com erro de conexao");
                    // The offline marker is written to the CMOS print source so the printed ticket
                    // shows the sale was not confirmed online.
                    setInfoVendaOnOff( cmos, false );
                }
                else
                {
                    CSIDebug.println("MicConsultaEstoque :: processa -> ERRO_CONSULTA_SISTEMA_EXTERNO");
                }
            }
        }
        else
        {
            //Validou OK
            CSIDebug.println("MicConsultaEstoque :: processa -> Validou Ok");
            // A valid answer marks the sale as online for printing.
            setInfoVendaOnOff( cmos, true );
        }

        CSIDebug.println("MicConsultaEstoque :: processa -> FIM DEFAULT");
        return 0;
    }



   /**
    *Identifica se o produto encontra-se ou não no estoque do sistema do cliente.
    * @param pdv PDV
    * @param loja String
    * @param codigo String
    * @return String:  Indica o tipo de erro, caso exista, associado com o processamento.
    */
   private String validaEstoqueProduto(PDV pdv, String loja, String codigo)
   {
      // Returns null when the item may be sold, otherwise a message code.
      String codigoMensagemErro = null;
      MensagemEstoque mensagemConsulta = null;
      CSIDebug.println("MicConsultaEstoque :: validaEstoqueProduto ->4 INICIO");

      ControladorPerifericos controle = pdv.getPerifericos();
      GerenciadorCMOS cmos = (GerenciadorCMOS)controle.getCmos();
      CSIBigDecimal quantidade = cmos.getQuantidade();

      CSIDebug.println(new StringBuffer("MicConsultaEstoque :: validaEstoqueProduto -> quantidade = ").append(quantidade.toString()).toString());

      // This local offline flag is never read in this method.
      boolean vendeVersaoOff =
               ParametrosGeraisPDV.getDescricao("VENDE_OFF").equals("true")?true:false;

      String tipoOperacao = cmos.getTipoDeOperacao();
      try
      {
          // A null code builds a query with an empty product code, which is the floating-serial
          // lookup.
          if(codigo != null)
          {
             // Captura o código do produto externo.
             mensagemConsulta = new MensagemConsultaExternaEstoque(loja,
                                                                   codigo,
                                                                   quantidade,
                                                                   "CONSULTA");
          }
          else
          {
              // Se for para capturar o estoque com base no serial flutuante.
              mensagemConsulta = new MensagemConsultaExternaEstoque(loja,"",quantidade,"CONSULTA");
          }
      }
      catch(ExcecaoDadoInvalido ex)
      {
           CSIDebug.println("MicConsultaEstoque :: validaEstoqueProduto -> DADO_INVALIDO");
           // If the message cannot be built, mensagemConsulta stays null, and it is still passed
           // to consultaEstoque below.
           codigoMensagemErro = DADO_INVALIDO;
       }

      MensagemRespostaEstoque mensagemResposta = null;

      try
      {
          mensagemResposta = pdv.consultaEstoque(mensagemConsulta);
      }
      catch(Exception ex)
      {
          // Any exception from the query counts as a connection error (PDV302); processa treats
          // that as a case where offline sale may go on.
          codigoMensagemErro = ERRO_CONEXAO_EP;
          this.erroConexao = true;
          CSIDebug.println("MicConsultaEstoque :: validaEstoqueProduto -> ERRO NA CONSULTA");
          CSIDebug.println(ex);

          // The nested cause is printed because ProcessException wraps the real failure.
          if(ex instanceof ProcessException)
          {
              ((ProcessException)ex).getNestedException().printStackTrace();
          }

          CSIDebug.println("MicConsultaEstoque :: validaEstoqueProduto -> Vou continuar com a venda");
      }

      if(mensagemResposta != null)
      {
         if(!mensagemResposta.isOcorreuErro())
         {
            CSIDebug.println("MicConsultaEstoque :: validaEstoqueProduto -> Nao ocorreu erro");

            //NAO OCORREU ERRO SO QUE NAO TEM ESTOQUE!!
            if(!mensagemResposta.getStatusEstoque())
            {
               CSIDebug.println("MicConsultaEstoque :: validaEstoqueProduto -> Quantidade Não Disponível em Estoque");
               codigoMensagemErro = QUANTIDADE_INDISPONIVEL;
            }
            else
            {
                //Obtem o preço retornado pela interface e o seta na CMOS
                CSIDebug.println("MicConsultaEstoque :: validaEstoqueProduto -> Quantidade Disponível em Estoque");
                try
                {
                    // The returned price is stored only when the sale type is 0, and only when it
                    // is above zero; otherwise the integration price stays at the zero set by
                    // processa.
                    if(cmos.getTipoVenda() == 0 )
                    {
                         // Caso haja preço inválido desconsidero a informação
                         if(mensagemResposta.getPrecoProduto().greater(CSIBigDecimal.getZero()))
                         {
                            CSIDebug.println("MicConsultaEstoque :: validaEstoqueProduto - preco de produto na integracao = "+mensagemResposta.getPrecoProduto().toString());
                            //Aplica o preço na CMOS
                            atualizaPrecoProdutoIntegracao(cmos, mensagemResposta.getPrecoProduto());
                         }
                   }
                }
                catch(ExcecaoNaoLocal ex)
                {
                    /**************************************************************************************************************
                     *!! ERRO FATAL !!
                     * Erro ocorrido ao tentar acessar a CMOS
                     * Trata a exceção e retorna
                     *************************************************************************************************************/
                    TransacaoErroPerifericos transErr = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            ex,
                            pdv.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            getNumeroTransacao( pdv ),
                            pdv.getConfiguracao().getNumeroComponente(),
                            pdv.getConfiguracao().getCodigoLoja());

                    pdv.trataExcecaoMic(transErr);
                }
            }
         }
         else
         {
             //ocorreu erro de retorno
             CSIDebug.println("MicConsultaEstoque :: validaEstoqueProduto -> Ocorreu Erro");
             // When the response reports an error, only the three exception names below are mapped
             // to a code; any other name, or a null exception, leaves the code null, so the item
             // is treated as validated.
             InformeExcecao exception = mensagemResposta.getExcecaoOcorrida();
             if(exception != null)
             {
                 String nomeExcecao = exception.getNomeExcecao();
                 CSIDebug.println(new StringBuffer("MicConsultaEstoque :: validaEstoqueProduto -> Nome excecao = [").append(nomeExcecao).append("]").toString());
                 // Prepaid and NetLock report "credit unavailable" instead of "product not found".
                 if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente"))
                 {
                     //Mensagem de erro diferente quando for pre-pago ou NetLock.
                     if( cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO")
                                                          || cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK")) )
                     {
                         // PDV534: Crédito Indisponível
                         codigoMensagemErro = CREDITO_INDISPONIVEL;
                     }
                     else
                     {
                         codigoMensagemErro = PRODUTO_INEXISTENTE;
                     }
                 }

                 if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoErroConexao"))
                 {
                     this.erroConexao = true;
                     codigoMensagemErro = ERRO_CONEXAO_SISTEMA_EXTERNO;
                 }

                 if (nomeExcecao.equals("com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura"))
                 {
                     this.erroConexao = true;
                     // The read error carries the external system's own text in its first detail,
                     // and that text is kept to be shown to the operator.
                     codigoMensagemErro = ERRO_CONSULTA_SISTEMA_EXTERNO;

                     if((exception.getInformacoesDetalhe() != null) &&
                                                    (exception.getInformacoesDetalhe().length > 0))
                     {
                         CSIDebug.println(new StringBuffer(" ---> ").append(exception.getInformacoesDetalhe()[0]).toString());
                         setMsgSistemaExterno( exception.getInformacoesDetalhe()[0]);
                     }
                 }
             }
         }
      }


      //Se for do tipo netlock deve utilizar a quantidade 1 no processo de consultar o estoque
      if ( (cmos.getTipoDeOperacao() != null) &&
              (cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK")) )
      {
        // For NetLock a successful answer sets the quantity to 1 and the payment value to the
        // price returned by the interface.
        if (mensagemResposta != null)
        {
            if (codigoMensagemErro == null)
            {
                try
                {
                    cmos.setQuantidade( CSIBigDecimal.getUm() );
                    //Atualiza o preço para cálculo do desconto e de integração
                    cmos.setValorPagamento( mensagemResposta.getPrecoProduto() );
                }
                catch(ExcecaoNaoLocal ex)
                {
                    /**************************************************************************************************************
                     *!! ERRO FATAL !!
                     * Erro ocorrido ao tentar acessar a CMOS
                     * Trata a exceção e retorna
                     *************************************************************************************************************/
                    TransacaoErroPerifericos transErr = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            ex,
                            pdv.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            getNumeroTransacao( pdv ),
                            pdv.getConfiguracao().getNumeroComponente(),
                            pdv.getConfiguracao().getCodigoLoja());

                    pdv.trataExcecaoMic(transErr, "ERRO3");
                    // A null return here means processa sees no error and goes on to return 0,
                    // even though the CMOS failure was already handled.
                    return null;
                }
            }
        }
      }

      return codigoMensagemErro;
   }

   /**
    * Exibe uma mensagem de erro ao usuário através de uma janela lançada no AWT
    */
   private void exibeMensagemErro(String codMensagem)
   {
       //Fechar a mensagem após um determinado tempo
       String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
       // Both screen parameters are read with getConstante(...).getDescricao(), so each constant
       // must exist. Only "false", in any case, makes the screen close by itself.
       String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();

       boolean telaErroFechaComEntra = true;
       if (strTelaErroFechaComEntra.equalsIgnoreCase("false"))
       {
           telaErroFechaComEntra = false;
       }
       else
       {
           telaErroFechaComEntra = true;
       }

       int tempoEsperaFecharTelaErro = 0;

       try
       {
           if (strTempoEsperaFecharTelaErro != null)
           {
               // A missing or non-numeric wait time falls back to 10; the value goes straight to
               // the screen call with no unit conversion.
               tempoEsperaFecharTelaErro = Integer.parseInt( strTempoEsperaFecharTelaErro );
           }
           else
           {
               tempoEsperaFecharTelaErro = 10;
           }
       }
       catch(NumberFormatException err)
       {
           CSIDebug.println("StartUpPDV :: criaConfiguracaoPDV -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
           tempoEsperaFecharTelaErro = 10;
       }


        //Criar a mensagem ......
        String titulo = MensagensPDV.getDescricao("ERRO_TITULO_JANELA");
        String labelBtOk = MensagensPDV.getDescricao("BT_OK");

        // The image base must be set before the message manager is created.
        CSIMessageManager.setUrlBase( ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao() );
        CSIMessageManager telaMensagem = new CSIMessageManager();

        String mensagemErro = MensagensPDV.getDescricao( codMensagem );

        if (telaErroFechaComEntra)
        {
            //Exibe e permanece aguardando a ação do usuário
            telaMensagem.mostraMensagemErro(mensagemErro, titulo, labelBtOk);
        }
        else
        {
            //Exibe e fecha após um período
            telaMensagem.mostraMensagemErro(mensagemErro, titulo, labelBtOk, tempoEsperaFecharTelaErro);
        }
   }

   /**
    * Exibe uma mensagem de erro ao usuário através de uma janela lançada no AWT
    */
   private void exibeMensagemErroSistemaExterno(String msg)
   {
       //Fechar a mensagem após um determinado tempo
       String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
       // This method repeats exibeMensagemErro, except that the text comes straight from the
       // external system rather than from a message code.
       String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();

       boolean telaErroFechaComEntra = true;
       if (strTelaErroFechaComEntra.equalsIgnoreCase("false"))
       {
           telaErroFechaComEntra = false;
       }
       else
       {
           telaErroFechaComEntra = true;
       }

       int tempoEsperaFecharTelaErro = 0;

       try
       {
           if (strTempoEsperaFecharTelaErro != null)
           {
               tempoEsperaFecharTelaErro = Integer.parseInt( strTempoEsperaFecharTelaErro );
           }
           else
           {
               tempoEsperaFecharTelaErro = 10;
           }
       }
       catch(NumberFormatException err)
       {
           CSIDebug.println("StartUpPDV :: criaConfiguracaoPDV -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
           tempoEsperaFecharTelaErro = 10;
       }

        //Criar a mensagem ......
        String titulo = MensagensPDV.getDescricao("ERRO_TITULO_JANELA");
        String labelBtOk = MensagensPDV.getDescricao("BT_OK");

        CSIMessageManager.setUrlBase( ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao() );
        CSIMessageManager telaMensagem = new CSIMessageManager();

        String mensagemErro = msg;

        if (telaErroFechaComEntra)
        {
            //Exibe e permanece aguardando a ação do usuário
            telaMensagem.mostraMensagemErro(mensagemErro, titulo, labelBtOk);
        }
        else
        {
            //Exibe e fecha após um período
            telaMensagem.mostraMensagemErro(mensagemErro, titulo, labelBtOk, tempoEsperaFecharTelaErro);
        }
   }

   /**
    * @return Returna o valor da mensagem de erro proveniente da interface externa.
    */
   private String getMsgSistemaExterno()
   {
      return msgSistemaExterno;
   }

   /**
    * @param newMsgSistemaExterno String com a mensagem de erro proveniente da interface externa.
    */
   private void setMsgSistemaExterno(String newMsgSistemaExterno)
   {
      msgSistemaExterno = newMsgSistemaExterno;
   }


   /**
    * String que representa o erro Dado Invalido.
    */
   private static final String DADO_INVALIDO = "ERRO18";


   /**
    *Mensagem de erro caso a quantidade não esteja disponivel em estoque.
    */
   private static final String QUANTIDADE_INDISPONIVEL = "PDV288";


   /**
    * String que representa se o produto consultado existe ou não.
    */
   private static final String PRODUTO_INEXISTENTE = "PDV289";

   /**
    * Mensagem de erro caso houver erro na conexão com o sistema do cliente.
    */
   private static final String ERRO_CONEXAO_EP = "PDV302";

   /**
    * Mensagem de erro caso houver erro na conexão com o sistema externo.
    */
   private static final String ERRO_CONEXAO_SISTEMA_EXTERNO = "PDV303";

   /**
    * Mensagem de erro caso houver erro de leitura na consulta ao sistema externo.
    */
   private static final String ERRO_CONSULTA_SISTEMA_EXTERNO = "PDVSAP";

   /**
    * Indica qual informação deve ser apresentada no fonte da impressora.
    * @param cmos GerenciadorCMOS
    * @param on boolean
    */
   private void setInfoVendaOnOff( GerenciadorCMOS cmos, boolean on )
   {
      // PDV60 marks an online sale and PDV61 an offline one.
      String valor;
      if( on )
         valor = MensagensPDV.getDescricao("PDV60");
      else
         valor = MensagensPDV.getDescricao("PDV61");

      try
      {
        // A failure here is only logged and never stops the sale.
        cmos.setFonte( valor );
      }
      catch( ExcecaoNaoLocal err )
      {
          //erro irrelevante: Apenas registra uma informação no log.
         CSIDebug.println( new StringBuffer("MicConsultaEstoque::setInfoVendaOnOff -> Erro CMOS+").append(err.getCodigo()).toString() );
      }
   }

   /**
    * Método responsável por atualizar o preço do produto obtido na integração
    * para comparar com o já existente.
    *
    * @param cmos GerenciadorCMOS
    * @param precoProduto CSIBigDecimal
    * @throws ExcecaoNaoLocal
    */
   private void atualizaPrecoProdutoIntegracao(GerenciadorCMOS cmos, CSIBigDecimal precoProduto)
                                                                      throws ExcecaoNaoLocal
   {
       try
       {
           // The error is logged here and then rethrown, so the caller still has to handle the
           // CMOS failure.
           cmos.setPrecoIntegracao(precoProduto);
       }
       catch( ExcecaoNaoLocal err )
       {
         CSIDebug.println( new StringBuffer("MicConsultaEstoque::atualizaPrecoProdutoIntegracao -> Erro CMOS+").append(err.getCodigo()).toString() );
         throw err;
      }
   }
}
