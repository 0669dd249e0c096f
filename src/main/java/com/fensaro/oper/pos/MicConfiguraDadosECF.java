package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.HashUtil;

/**
 * Micro operação de configuração da ECF (Impressora Fiscal).
 * Para permitir a utilização da ECF é necessário utilizar uma senha de liberação.
 */

public class MicConfiguraDadosECF extends MicroOperacao {

    /**
     * Objeto que representa o controlador de perifericos.
     */
    private ControladorPerifericos control = null;

    /**
     * Mensagem de senha invalida.
     */
    private static final String ECF_SENHA_INVALIDA = MensagensPDV.getDescricao("ECF_SENHA_INVALIDA");

    /**
     * Mensagem de senha vencida.
     */
    private static final String ECF_SENHA_VENCIDA = MensagensPDV.getDescricao("ECF_SENHA_VENCIDA");

    /**
     * Mensagem de configuracao com sucesso.
     */
    private static final String ECF_CONFIGURACA_SUCESSO = MensagensPDV.getDescricao("ECF_CONFIGURADA_SUCESSO");

    /**
     * Mensagem de digitar senha.
     */
    private static final String ECF_DIGITE_SENHA = MensagensPDV.getDescricao("ECF_DIGITE_SENHA");

    /**
     * Mensagem de erro.
     */
    private static final String ECF_ERRO_ARQUIVO = MensagensPDV.getDescricao("ECF_ERRO_ARQUIVO");

    /**
     * Tela para validar os dados da Impressora Fiscal.
     */
    private static final String PATH = "dadosecf";

    /**
     * Tela do menu de funções.
     */
    private static final String PATH2 = "funcao";

    /**
     * Prefixo das mensagens de depuração.
     */
    private final String HEADER = "[" + getClass().getName() + "] ";

    /**
     * Atributo que armazena senha de validacao.
     */
    private String senha;

    /**
     * Atributo que armazena a data.
     */
    private Data data;

    /**
     * Parametros de internacionalizacao.
     */
    private ParametrosInternacionalizacao inter = null;


    /**
     * Processamento de configuracao da Impressora Fiscal.
     * @param componente
     *            Componente PDV.
     * @param evento
     *            Informacao relativa ao evento de transicao de estado (inclui
     *            dados de entrada).
     * @param macroOperacao
     *            Parametros da macrooperacao.
     * @return Retorno quanto a boa execucao.
     *         Sera informado se a macrooperacao executada deve ser cancelada.
     * @throws ExcecaoNaoLocal
     *             Erro nao local.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {

        try{
            // Pega o controlador de perifericos
            control = componente.getPerifericos();
            boolean validaImp = control.getGerenciadorImpressora().isValidarImpressoraFiscal();

            //Pega o valor da constante (Mostrar tela de erro para fechar o aplicativo)
            String strTelaErroFechaAplicativo = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_APLICATIVO").getDescricao();
            String btnOk  = MensagensPDV.getConstante("BT_OK").getDescricao();
            String titulo = MensagensPDV.getConstante("ERRO_TITULO_JANELA").getDescricao();
            String mensagem = MensagensPDV.getConstante("ERRO_INICIALIZACAO_PDV").getDescricao();
            String url =  ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao();

            CSIDebug.println(HEADER + "Iniciando configuração de dados de controle ECF.");

            //Pega os parametros de internacionalizacao
            inter = componente.getConfiguracao().getParametroInternacionalizacao();
            // Pega o cmos
            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
            // Componente (PDV)
            PDV pdv = (PDV) componente;

            if (validaImp) {
                // Valida numero de serie atual
                // Verifica no método se o componente é diferente do número de serie da impressora   
                boolean validaECFeSERIAL = (ValidacaoImpressoraFiscal.comparaECFeSerial(pdv.getConfiguracao().getNumeroComponente(), control.getGerenciadorImpressora().getLeituraNumeroSerie()));
                //Compara o nome dos Serial's
                if (!validaECFeSERIAL) {
                    //Pega a mensagem para a tela de Erro de impressora não autorizada
                    mensagem = MensagensPDV.getConstante("ECF_NAO_AUTORIZADO").getDescricao();
                    //Define a URL das imagens
                    CSIMessageManager.setUrlBase(url);
                    //Nova mensagem de erro
                    CSIMessageManager mensagemErro = new CSIMessageManager();
                    mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
                    //Termina aplicação se estiver habilitada para isso
                    if (strTelaErroFechaAplicativo.equalsIgnoreCase("true"))
                        System.exit(0);
                }
            }

            // Flag que informa se deve sair do loop de leitura de dados
            boolean sair = false;

            // Gerenciador de telas e dicionários
            GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
            Dicionario dicionario = pdv.getDicionario();

            //Seta a Data atual para validacao
            data = new Data();

            //Gera o MAC a partir da data e a senha com base no MAC
            String dt = data.toString();
            String infoMAC = dt.substring(0, dt.length()-2);
            String mac = HashUtil.geraHashString(infoMAC, 8);

            //Mostra o MAC na Primeira Tela
            CampoCompleto cNumMac = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("NUM_MAC");
            cNumMac.setValorAtual(mac);
            this.senha = HashUtil.geraHashString(pdv.getConfiguracao().getLoja().getCodigo()+pdv.getConfiguracao().getNumeroComponente()+mac, 6);

            // Exibe a primeira tela
            gerFrame.exibeTela(PATH, dicionario);

            // Enquanto não sair, faz loop
            while (!sair) {

                // Requisita dados ao usuário
                String senha = requisitaDados(ECF_DIGITE_SENHA);

                // Se usuário selecionou VOLTA, retorna para o menu principal.
                if(senha == null){
                  return voltaTela(cmos, componente, pdv, dicionario, gerFrame);
                }

                else{
                    // Se a senha for invalida exibe mensagem
                    if(senha.equals("")){
                      exibeMensagemErro(ECF_SENHA_INVALIDA);
                    }
                    else{
                        // Valida data
                        if(!validaData(new Data())){
                            exibeMensagemErro(ECF_SENHA_VENCIDA);
                            return voltaTela(cmos, componente, pdv, dicionario, gerFrame);
                        }
                        //valida senha digitada
                        if(validaSenha(senha)){
                            // Atualiza arquivo
                            if(atualizaArquivoECF(componente)){
                              exibeMensagemInfo(ECF_CONFIGURACA_SUCESSO);
                              sair = true;
                              CSIDebug.println(HEADER + "Arquivo atualizado com sucesso!");
                              cmos.setECFValidada(true);
                              return voltaTela(cmos, componente, pdv, dicionario, gerFrame);
                            }
                            else{
                              cmos.setECFValidada(false);
                              CSIDebug.println(HEADER + "Erro atualizando arquivo!");
                              exibeMensagemErro(ECF_ERRO_ARQUIVO);
                            }
                        }
                        else{
                          exibeMensagemErro(ECF_SENHA_INVALIDA);
                        }
                    }
                }
            }

            // Retorna que essa operação não deve ser cancelada.
            return 0;
        }catch(Exception e){
            CSIDebug.println(HEADER + "Excecao ocorrida. Classe: \"" + e.getClass().getName() + "\". Mensagem: \"" + e.getMessage() + "\"");
            e.printStackTrace();
            return 2;
        }
    }


    /**
     * Compara a data limite (data de geração da senha mais 30 minutos)
     * com a data informada.
     * @param dataAtual Data atual.
     * @return Resultado da validacao.
     */
    private boolean validaData(Data dataAtual) {
        boolean valida = false;

        if(data != null){
            // Soma 30 minutos
            Hora horaLimite = data.getHora().somaMinutos(30);
            Data dataLimite = new Data(data);
            try {
                dataLimite.setHora(horaLimite);
            } catch (ExcecaoHoraInvalida e) {}

            valida = dataLimite.antes(dataAtual, true, true);
        }

        return valida;
    }


    /**
     * Valida a senha informada pelo usuário.
     * @param senhaUsuario Senha informada.
     * @return Resultado da comparacao.
     */
    private boolean validaSenha(String senhaUsuario) {
      return senhaUsuario.equals(senha);
    }


    /**
     * Requisita dados ao usuário.
     * @param mensagem Mensagem do display a ser exibida.
     * @throws ExcecaoNaoLocal Excecao nao local.
     * @throws ExcecaoPerifericos excecao de perifericos.
     * @return Retorna a resposta do usuario ou null se o usuário pressionou VOLTA.
     */
    private String requisitaDados(String mensagem) throws ExcecaoNaoLocal, ExcecaoPerifericos {

        String retorno = null;
        control.limpaDisplay("Operador");

        // Exibe a mensagem no display do operador
        control.imprimeDisplayOperador(mensagem, "", 0, 0);

        // Prepara o display do operador para leitura em tela
        control.imprimeDisplayOperador(
                true, false, true, "ZZZZZZ",
                1, 13, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, null, 1, 0, null, new String[]{"ENTRA", "VOLTA"}, false);

        // Lê a resposta do usuário
        EventoTeclado ev = (EventoTeclado) control.leDados(new long[]{1L});

        // Se não pressionado VOLTA
        if(!ev.getTeclaFinalizadora().equals("VOLTA")){
            // Pega a string lida
            String sl = ev.getStringLida();
            if (sl.trim().length() == 0) {
              retorno = "";
            } else {
              retorno = sl;
            }
        }

        return retorno;
    }


    /**
     * Exibe uma mensagem de erro ao usuário.
     * @param mensagemErro Mensagem a ser exibida.
     * @throws ExcecaoNaoLocal Excecao nao local.
     */
    private void exibeMensagemErro(String mensagemErro) throws ExcecaoNaoLocal{
      exibeMensagem(mensagemErro, true);
    }


    /**
     * Exibe uma mensagem de informacao ao usuário.
     * @param mensagemErro Mensagem a ser exibida.
     * @throws ExcecaoNaoLocal Execao nao local.
     */
    private void exibeMensagemInfo(String mensagemErro) throws ExcecaoNaoLocal{
      exibeMensagem(mensagemErro, false);
    }


    /**
     * Exibe uma mensagem ao usuário
     * @param mensagem Mensagem a ser exibida.
     * @param erro Indica se a mensagem deve ser de erro.
     * @throws ExcecaoNaoLocal Execao nao local.
     */
    private void exibeMensagem(String mensagem, boolean erro) throws ExcecaoNaoLocal{
      // Limpa o display do operador
      control.limpaDisplay("Operador");

      String[] teclaFinalizadora = erro ? new String[]{"VOLTA"} : new String[] {"ENTRA"};

      // Exibe a mensagem no display do operador
      control.imprimeDisplayOperador(mensagem, "", teclaFinalizadora);

      //Espera leitura para retornar
      control.leDados(new long[]{1L});
    }


    /**
     * Atualiza o arquivo.
     * @param componente Componente PDV.
     * @return Resultado da atualizacao.
     * @throws Exception Exception
     */
    private boolean atualizaArquivoECF(Componente componente) throws Exception{
      CSIDebug.println(HEADER + "Atualizando arquivo de controle ECF.");

      // Atualiza o controle de utilizacao das impressoras fiscais
      return ValidacaoImpressoraFiscal.atualizaArquivoControleUtilizacao(componente);
    }


    /**
     * Volta para a tela de funções.
     * @param cmos CMos.
     * @param componente Componente PDV.
     * @param pdv PDV.
     * @param dicionario Dicionario.
     * @param gerFrame Gerenciador de Frames.
     * @return Status de saida da operação.
     */
    private int voltaTela(GerenciadorCMOS cmos, Componente componente, PDV pdv, Dicionario dicionario, GerenciadorFramesCSI gerFrame){
      // Exibe menu funções
      try {
        gerFrame.exibeTela(PATH2, pdv.getDicionario());
      } catch (ExcecaoLocal e) {
        TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
            "Dado inválido",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");
        return 0;
      }
      try {
        cmos.setUltimaTela(PATH2, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
      } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()}, componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

        componente.trataExcecaoMic(transacaoErro, "ERRO3");
        return 0;
      }

      try {
        control.limpaDisplay("Operador");
        String mensagem = "";
        String mascara = "";
        EstadoMacroOperacao estadoM = componente.getEstadoMacroOperacao();

        if (estadoM != null) {
            EstadoPDV estado = (EstadoPDV) estadoM.getEstadoAtual();
            if (estado != null) {
                mensagem = estado.getMensagemDisplay();
                mascara = estado.getMascaraDisplay();
            }
        }
        control.imprimeDisplayOperador(mensagem, mascara);
      }
      catch (ExcecaoNaoLocal exception) {
        TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", exception,
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

        componente.trataExcecaoMic(transacaoErro, "ERRO2");
      }
      return 0;
    }
}
