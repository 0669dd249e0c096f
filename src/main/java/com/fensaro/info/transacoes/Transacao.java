package com.fensaro.info.transacoes;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoNumeroComponenteInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class Transacao extends ObjetoCadastro implements IntDados {

    /** Tipo de transação, utilizado para polimorfismo dentro da aplicação.*/
    protected int tipoTransacao;

    /** Número atribuído a Transação.*/
    private int numeroTransacao;

    /** Status da transação.*/
    private String status;

    /** Número do PDV onde a transação foi realizada.*/
    private String numeroPDV;

    /** Código da loja onde a transação foi realizada.*/
    private String codigoLoja;

    /** Horário em que a transação foi realizada.*/
    private Data data;

    /** Data de abertura do movimento.*/
    private Data dataAbertura;

    /** Coleção que contém todas as exceções ocorridas ao longo da execução da transação.*/
    private ConjuntoInformeExcecao informeExcecao;

    /** Indica se uma transação foi ou não enviada para o SP. */
    private boolean processadoSP;

    /** Indica a origem da transação. */
    private boolean origemTransacao;

    /** Flags referentes ao status da transação.*/
    public static final String PROCESSADA = "processada";
    public static final String CANCELADA = "cancelada";
    public static final String EXCLUIDA = "excluida";

    /** Código de mensagem de Transação.*/
    private static final String MENSAGEM = "TR01";

    /** Tipos de dispositivos. */
    public static final int TOUCH_BROWSER = 1;

    /** Tipos de transação. */
    public static final int TRANSACAO = 1;
    public static final int TRANSACAO_COM_AUTORIZACAO = 2;
    public static final int TRANSACAO_COM_OPERADOR = 3;
    public static final int TRANS_PAGTO_CREDIARIO = 4;
    public static final int TRANS_SAQUE_TEF_PROPRIO = 5;
    public static final int TRANS_SAQUE_TEF = 6;
    public static final int TRANS_PAGTOS_FEBRABAN = 7;
    public static final int TRANS_PAGTO_CARTAO_PROPRIO = 8;
    public static final int TRANSACAO_VENDA = 9;
    public static final int TRANS_VENDA_COM_PEDIDO = 10;
    public static final int TRANS_CANC_PEND = 11;
    public static final int TRANS_CANC_COM_RECEB = 12;

    public static final int TRANSACAO_RESGATE_PENDENCIA = 13;

    public static final int TRANSACAO_EMISSAO_NF = 14;

    public static final int TRANSACAO_CANC_NOTA_FISCAL = 15;

    public static final int TRANS_PENDENCIA = 16;

    public static final int TRANS_CONSULTA_PRODUTO = 17;

    public static final int TRANS_EXTR_CARTAO_PROPRIO = 18;

    public static final int TRANS_LISTA_PARAMETROS = 19;

    public static final int TRANS_ENTRADA_OPERADOR = 20;

    public static final int TRANS_ABERTURA_CAIXA = 21;

    public static final int TRANSACAO_SANGRIA_RESSUPRIMENTO = 22;

    public static final int TRANS_FECHAMENTO = 23;

    public static final int TRANS_FECHAMENTOZ = 24;

    public static final int TRANS_SAIDA_OPERADOR = 25;

    public static final int TRANSACAO_PAUSA = 26;

    public static final int TRANSACAO_TROCA = 27;

    public static final int TRANS_TROCA_VALORES = 28;

    public static final int TRANS_TROCA_PAGTOS = 29;

    public static final int TRANSACAO_OPERACOES_GERAIS = 30;

    public static final int TRANS_SMART_CLUB = 31;

    public static final int TRANS_ALARME = 32;

    public static final int TRANS_SC1 = 33;

    public static final int TRANS_FECHAMENTO_SC = 34;

    public static final int TRANS_SC3 = 35;

    public static final int TRANS_BLOQUEIO = 36;

    public static final int TRANS_SC2 = 37;

    public static final int TRANS_BONUS_SC = 38;

    public static final int TRANS_ACUMULO_PONTOS_SC = 39;

    public static final int TRANS_CUPOM_SC = 40;

    public static final int TRANS_ESTORNO_SC = 41;

    public static final int TRANS_RESGATE_SC = 42;

    public static final int TRANS_CARGA_PARAMETROS = 43;

    public static final int TRANS_CARGA_LOTE = 44;

    public static final int TRANS_CARGA_BASE = 45;

    public static final int TRANS_CARGA_TELA =46;

    public static final int TRANS_ENVIO_BACKUP_LOG = 47;

    public static final int TRANS_ENVIO_LOG = 48;

    public static final int TRANS_UPLOAD_BASE = 49;

    public static final int TRANSACAO_ALTERACAO_PEDIDO = 50;
    public static final int TRANSACAO_INCLUSAO_PEDIDO = 51;
    public static final int TRANSACAO_PEDIDO = 52;
    public static final int TRANSACAO_CANCELAMENTO_PEDIDO = 53;


    public static final int TRANSACAO_LIBERA_CHEQUE = 54;

    public static final int TRANSACAO_APROVA_CREDITO = 55;

    public static final int TRANSACAO_LOGIN = 56;

    /** Transacao do operador de Novo Pedido */
    public static final int TRANSACAO_OP_NOVO_PEDIDO = 57;

    /** Transacao do operador de abrir pedido */
    public static final int TRANSACAO_OP_ACESSO_PEDIDO = 58;

    /** Transacao do abend para canc.venda de Novo Pedido */
    public static final int TRANSACAO_ABEND_NOVO_PEDIDO = 59;

    /** Transacao do operador de Venda */
    public static final int TRANSACAO_OP_VENDA = 60;

    /** Transacao do operador de Anterior de Pedido */
    public static final int TRANSACAO_ABEND_ACESSO_PEDIDO = 61;

    /** Transacao Acatamento de CTF. */
    public static final int TRANSACAO_ACAT_CTF = 62;

    public static final int TRANSACAO_PROCESSAMENTO_LOTE = 63;

    public static final int TRANSACAO_LEITURA = 64;

    public static final int TRANSACAO_INICIO_DIA = 65;

    public static final int TRANSACAO_FECHAMENTO_DIA = 66;


    public static final int TRANSACAO_PAGAMENTO = 67;


    public static final int TRANSACAO_BORDERO  = 68;

    public static final int TRANS_CANC_TEF = 69;

    public static final int TRANSACAO_DE_CANCELAMENTO = 70;
    public static final int TRANSACAO_DE_ERRO = 71;


    /** Código de Serialização */
    private static final long serialVersionUID = -2076682612360783148L;

    /**
     * Store code constant kept beside the key-width settings.
     */
    public static final String LOJA_SDI = "SDI";

    /** Quantidade de dígitos usados nos códigos de Lojas */
    public static final int QTD_DIGIT_CODLOJA = 5;

    /** Quantidade de dígitos usados para os números de Pdv. */
    public static final int QTD_DIGIT_CODPDV = 5;

    /** Quantidade de dígitos usados para os números de componente. */
    public static final int QTD_DIGIT_COMPONENTE = 4;

    /** Quantidade de dígitos usados para os números de transação. */
    public static final int QTD_DIGIT_NUMERO = 10;


    /** Quantidade de dígitos usados para os tipos de transação. */
    public static final int QTD_DIGIT_TIPOTRANS = 4;

    /**
     * These codes are not in numeric order in the source; check the full list before you add a new
     * value.
     */
    public static final int TRANSACAO_INVERSAO_PAGAMENTO = 71;
    public static final int TRANS_LOG_FECHAMENTO = 72;

    public static final int TRANSACAO_LOG_SDI = 73;

    public static final int TRANSACAO_ALTERACAO_COTACAO = 76;
    public static final int TRANSACAO_ALTERACAO_RDM = 77;
    public static final int TRANSACAO_INCLUSAO_COTACAO = 74;
    public static final int TRANSACAO_INCLUSAO_RDM = 75;
    public static final int TRANSACAO_TROCA_IMPRESSORA = 78;
    public static final int TRANSACAO_COLETA_OPERADOR = 79;

    public static final int TRANS_CANC_TEF_GENERICO = 80;

    public static final int TRANSACAO_ALTERACAO_DEVOLUCAO = 83;

    public static final int TRANSACAO_DEVOLUCAO_MERCADORIAS = 81;

    public static final int TRANSACAO_INCLUSAO_DEVOLUCAO = 82;

    public static final int TRANSACAO_LOG_ERROS_ENTRADA_SDI = 84;

    public static final int TRANSACAO_LOG_ERROS_SAIDA_SDI = 85;

    public static final int TRANSACAO_CANC_VENDA = 86;

    public static final int TRANSACAO_PAGAMENTO_MULTIPLO = 87;

    public static final int TRANSACAO_PARA_SISTEMA_EXTERNO = 88;

    public static final int TRANSACAO_ABERTURA_GAVETA = 89;

    public static final int TRANSACAO_CANC_RESG_PEDIDO = 90;

    public static final int TRANS_ANULACAO_VENDA = 91;

    public static final int TRANS_REIMPRESSAO_PAGTO_CREDIARIO = 92;

    public static final int TRANS_CONSULTA_VALE_PRESENTE =93;

    public static final int TRANS_MULTIPLA_TRANSACAO =94;

    public static final int TRANSACAO_SEGURO_PERDA_ROUBO =95;

    public static final int TRANS_IMPRESSAO_CHEQ_AVULSO =96;

    public static final int TRANS_ANULACAO_VENDA_PENDENTE =97;

    public static final int TRANSACAO_JORNAL_LOTE = 98;


    public static final int TRANSACAO_PARA_SISTEMA_EXTERNO_NOVO_CARTAO_PRESENTE = 99;

    /** Transacao de notificacao de mensagem de TefAuxiliar. */
    public static final int TRANSACAO_DADOS_E16 = 100;

    /** Transacao de notificacao de log de auditoria do CTFClient. */
    public static final int TRANSACAO_LOG_AUDITORIA = 101;

    /** Transacoes de cupom emulado */
    public static final int TRANSACAO_DADOS_FISCAIS_EMULADOS = 102;

    public static final int TRANSACAO_LOG_ENVELOPE_WS = 103;


    /**
     * Construtor Transacao.
     */
    public Transacao() {
        //Status Padrão é processada.
        status = PROCESSADA;
        // The defaults are: not yet sent to the SP, created at the origin, generic type, and an
        // empty exception set. temErro and getDados rely on informeExcecao being non-null.
        processadoSP = false;
        origemTransacao = true;
        tipoTransacao = TRANSACAO;
        informeExcecao = new ConjuntoInformeExcecao();
    }
   
    
    /**
     * Construtor Transacao.
     * Instancia o Objeto Transacao com o numero, pdv, data, loja.
     *
     * @param numero
     * @param pdv
     * @param novaData
     * @param loja
     * @exception ExcecaoStringInvalido - emitida quando pdv ou loja forem nulos.
     * @exception ExcecaoDataInvalida - emitida quando a data recebida for nula.
     */
    public Transacao(int numero, String pdv, Data novaData, String loja) throws ExcecaoStringInvalido,
            ExcecaoDataInvalida {
        status = PROCESSADA;
        processadoSP = false;
        origemTransacao = true;

        // Both pdv and loja are checked before any field is assigned, so a failed call leaves no
        // partly built object behind.
        if ((pdv == null) || (loja == null)) {
            throw new ExcecaoStringInvalido(MENSAGEM);
        }
        if (novaData == null) {
            throw new ExcecaoDataInvalida();
        }
        // setNumeroPDV formats the PDV number. It must run after the null check above, because a
        // null here would be stored without error.
        setNumeroPDV(pdv);
        data = novaData;
        numeroTransacao = numero;
        informeExcecao = new ConjuntoInformeExcecao();
        // The status is already PROCESSADA from the line above. This call repeats it through the
        // checked setter.
        setStatus(PROCESSADA);
        setCodigoLoja(loja);
        // Every instance starts as the generic type. Specialised transactions set their own type
        // after this constructor runs.
        tipoTransacao = TRANSACAO;
    }

    /**
     * Realiza backup.
     */
    public Transacao backup() {
        // Returns this same instance, not a copy. Changes made through the returned reference
        // change this transaction.
        return this;
    }

    /**
     * Analisa se os dados sao validos para esta transacao.
     *
     * @param numTransacao
     * @param numComponente
     * @param dataTransacao
     * @return true se a transacao for valida
     */
    public boolean ehValida(Integer numTransacao, String numComponente, Data dataTransacao) {
        // The checks stop at the first mismatch. A null argument, or an empty numComponente, skips
        // that check, so passing all nulls returns true.
        boolean retorno = true;

        if (numTransacao != null && getNumero() != numTransacao.intValue()) {
            retorno = false;
        } else if (numComponente != null && !numComponente.equals("") && !numComponente.equals(getNumeroPDV())) {
            retorno = false;
        } else if (dataTransacao != null && !dataTransacao.equalsSemHora(getData())) {
            retorno = false;
        }

        return retorno;
    }


    /**
     * Retorna o objeto chavetransacao utilizado para referenciar o proprio objeto.
     *
     * @return Chave do Objeto Transação
     */
    public Chave getChave() {
        // The key is built from date, PDV, number and store. Changing any of these fields after
        // storage gives a different key.
        return new ChaveTransacao(getData(), getNumeroPDV(), getNumero(), getCodigoLoja());
    }

    /**
     * Obtem a Chave da Transação (Tipo String).
     *
     * @return chave da transacao como String
     */

    public String getChaveString() {
        return getChave().toString();
    }

    /**
     * Retorna o codigo da loja da transacao.
     *
     * @return codigo da loja
     */
    public String getCodigoLoja() {
        // A negative ODIObjectState means the persistent fields are not loaded yet. fetch loads
        // them so that the field read below does not see an empty value. Every getter here follows
        // this rule.
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return codigoLoja;
    }

    /**
     * Armazena o codigo da loja da transacao.
     *
     * @param  newCodigoLoja o codigo da loja.
     * @exception ExcecaoStringInvalido - emitida quando a loja for nula.
     */
    public void setCodigoLoja(String newCodigoLoja)throws ExcecaoStringInvalido {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        // A null store code is refused with an exception and leaves the current value unchanged.
        if (newCodigoLoja != null) {
            // When bit 2 of ODIObjectState is set, the object is marked dirty before the field
            // changes, so the new value is written on flush. Skipping this lets the change be
            // lost.
            if ( (ODIObjectState & 2 ) != 0 )
                ObjectStore.dirty( this );
         codigoLoja = newCodigoLoja;
        } else {
            throw new ExcecaoStringInvalido();
        }
    }

    /**
     * Retorna todos os dados da transacao encapsulado em um objeto IntDados.
     * Cada especializacao deve fazer um override deste metodo
     * e complementar os dados.
     *
     * @return Dados gerais da transação.
     */
    public DadosGerais getDados() {
        // Guardam o ultimo array ja buscado
        String[] ultimoArrayDetalhe = null;
        String[] ultimoArrayElemento = null;

        // Optional fields that are null are left out of the result instead of being set to null.
        // The type, the number and the two booleans are always present.
        DadosTransacao dados = new DadosTransacao();

        DadoInt dadoTipoTransacao = new DadoInt();
        dadoTipoTransacao.setValor(this.getTipoTransacao());
        dados.setTipoTransacao(dadoTipoTransacao);

        DadoInt dadoNumeroTransacao = new DadoInt();
        dadoNumeroTransacao.setValor(this.getNumero());
        dados.setNumeroTransacao(dadoNumeroTransacao);

        if (this.getStatus() != null) {
            DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(this.getStatus());
            dados.setStatus(dadoStatus);
        }

        if (this.getNumeroPDV() != null) {
            DadoString dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor(this.getNumeroPDV());
            dados.setNumeroPDV(dadoNumeroPDV);
        }

        if (this.getCodigoLoja() != null) {
            DadoString dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor(this.getCodigoLoja());
            dados.setCodigoLoja(dadoCodigoLoja);
        }

        if (this.getData() != null) {
            DadoData dadoData = new DadoData();
            dadoData.setValor(this.getData());
            dados.setData(dadoData);
        }

        if (this.getDataAbertura() != null) {
            DadoData dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor(this.getDataAbertura());
            dados.setDataAbertura(dadoDataAbertura);
        }

        if (this.getInformeExcecao() != null) {
            DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            Vector vectorInformeExcecao = new Vector();

            Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
            while (enumerationInformeExcecao.hasMoreElements()) {
                InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();
                DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
                DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();

                DadoString dadoNomeExcecao = new DadoString();
                dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
                dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

                DadoString dadoCodigoMensagem = new DadoString();
                dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
                dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

                DadoString dadoComplemento = new DadoString();
                dadoComplemento.setValor(informeExcecao.getComplemento());
                dadoInformeExcecao.setComplemento(dadoComplemento);

                DadoHora dadoHora = new DadoHora();
                dadoHora.setValor(informeExcecao.getHora());
                dadoInformeExcecao.setHora(dadoHora);

                // O vetor de detalhes pode ser nulo neste ponto.
                String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
                // Exceptions with no detail array get no detail vector at all, rather than an
                // empty one.
                if (arrayInfoDetalhe != null) {
                    CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " +arrayInfoDetalhe.length);
                    DadoVetor infoDetalhes = new DadoVetor();
                    Vector vetorDetalhes = new Vector();
                    for (int i=0; i < arrayInfoDetalhe.length; i++) {
                        // The same array stays in place for the whole loop, so it is fetched only
                        // on the first index. Fetching it again on every index would repeat the
                        // load from the store.
                        if (arrayInfoDetalhe !=  ultimoArrayDetalhe ) {
                            // Busca o array apenas quando ele muda
                            ObjectStore.fetch(arrayInfoDetalhe);
                            ultimoArrayDetalhe = arrayInfoDetalhe;
                        }
                        // Null entries in the detail array are skipped, so the output vector can
                        // be shorter than the array. For example, entries {"a", null, "b"} give 2
                        // elements.
                        if (arrayInfoDetalhe[i] != null) {

                            // Somente indices do vetor diferentes de null
                            DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                            // This is a second guard on the same array with its own marker. It
                            // fetches at most once more, at the first non-null entry.
                            if (arrayInfoDetalhe != ultimoArrayElemento) {
                                // Busca o array apenas quando ele muda
                                ObjectStore.fetch(arrayInfoDetalhe);
                                ultimoArrayElemento = arrayInfoDetalhe;
                            }
                            elementoDetalhe.setValor(arrayInfoDetalhe[i]);
                            vetorDetalhes.add(elementoDetalhe);
                        }
                    }
                    infoDetalhes.setValor(vetorDetalhes);
                    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
                    CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " +dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
                }
                dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
                vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
            }

            dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
            dados.setInformeExcecao(dadoVetorInformeExcecao);
        }

        DadoBoolean dadoProcessadoSP = new DadoBoolean();
        dadoProcessadoSP.setValor(this.isProcessadoSP());
        dados.setProcessadoSP(dadoProcessadoSP);

        DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor(this.getOrigemTransacao());
        dados.setOrigemTransacao(dadoOrigemTransacao);

        if (this.getDataInicioValidade() != null) {
            DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(this.getDataInicioValidade());
            dados.setDataInicioValidade(dadoDataInicioValidade);
        }

        if (this.getDataUltimaAlteracao() != null) {
            DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
            dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }
		
        
        return dados;
    }

    /**
     * Retorna o horario em que a transacao foi realizada.
     *
     * @return data
     */
    public Data getData() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return data;
    }

    /**
     *  Obtem a Data de Abertura da Transação
     * @return Data de Abertura associada a Transação
     */
    public Data getDataAbertura() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return dataAbertura;
    }

    /**
     * Devolve informacao generica desta transacao.
     *
     * @return string vazia nesta classe.
     */
    public String getGenerico() {

        // This is the base behaviour. Subclasses that carry extra information return it here; this
        // class always returns "".
        return "";
    }

    /**
     * Retorna o conjunto de excecoes ocorridas na efetivacao da transacao.
     *
     * @return o Conjunto de informes de Exceção.
     */
    public ConjuntoInformeExcecao getInformeExcecao() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return informeExcecao;
    }

    /**
     * Retorna o numero da transacao.
     *
     * @return int
     */
    public int getNumero() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return numeroTransacao;
    }

    /**
     * Retorna o numero do PDV.
     *
     * @return Número do PDV Utilizado
     */
    public String getNumeroPDV() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return numeroPDV;
    }

    /**
     * Indica se a transacao foi criada no SP.
     *
     * @return boolean
     */
    public boolean getOrigemTransacao() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return origemTransacao;
    }

    /**
     * Retorna o status da transacao.
     *
     * @return String
     */
    public String getStatus() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return status;
    }

    /**
     * Informa o tipo de transacao.
     *
     * @return o tipo de transação
     */
    public int getTipoTransacao() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return tipoTransacao;
    }

    /**
     * Adiciona informes de exceções ao Conjunto de Exceção.
     *
     * @param informe informações sobre as Exceções
     * @exception ExcecaoObjetoJaExistente - emitida quando o informe já existe no conjunto.
     */
    public void incluiInformeExcecoes(InformeExcecao informe)throws ExcecaoObjetoJaExistente {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        // A repeated informe raises ExcecaoObjetoJaExistente from the set, and the set is left as
        // it was.
        informeExcecao.inclui(informe);
    }

    /**
     * Indica se a transacao ja foi ou não enviada para o SP.
     */
    public boolean isProcessadoSP() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        return processadoSP;
    }

    /**
     * Testa a classe Transacao.
     *
     * @param args
     */
    public static void main(String[] args) {

        try {
            Testador test = new Testador("Transacao");

            try {
                Data d = new Data(1, 1, 1990);
                Transacao t = new Transacao(43, "Tr1", d, "codLoja2");
                Transacao t1 = new Transacao(1, "xx", new Data (1, 1, 1990), "codLoja2");
                Transacao t2 = new Transacao(1, "xx", new Data (1, 1, 1990), "codLoja2");
                Transacao t3 = new Transacao(2, "xx", new Data (1, 1, 1990), "codLoja2");
                Transacao t4 = new Transacao(1, "xxz", new Data (1, 1, 1990), "codLoja2");
                Transacao t5 = new Transacao(1, "xx", new Data (1, 1, 1990), "codLoja2");
                Transacao t6 = new Transacao(1, "xx", new Data (2, 1, 1990), "codLoja2");
                Transacao t7 = new Transacao(1, "xx", new Data (1, 1, 1990), "codLoja2");

                test.imprime("Número da Transacao t=", 43, t.getNumero());
                test.imprime("Número do PDV da Transacao t=", "Tr1", t.getNumeroPDV());
                test.imprime("Data da Transacao t=", d, t.getData());

                // This array is allocated but never read in this test.
                ExcecaoProcessamentoTransacao[] exc = new ExcecaoProcessamentoTransacao[1];

                // The status is checked by setStatus, so "" throws here and sends control to the
                // outer catch.
                t2.setStatus("");
                test.imprime("e1=e2:", true, t1.equals(t2));
                test.imprime("e1=e3:", false, t1.equals(t3));
                test.imprime("e1=e4:", false, t1.equals(t4));
                test.imprime("e1=e5:", false, t1.equals(t5));
                test.imprime("e1=e6:", false, t1.equals(t6));
                test.imprime("e1=e7:", false, t1.equals(t7));

                try {
                    new Transacao(1, "xx", d, "codLoja2");
                    test.imprime("Teste New Transacao:", "ok", "ok");
                } catch (ExcecaoP2k e) {
                    test.imprime("Teste New Transacao: ", "ok ", "ERRO");
                }

                try {
                    new Transacao(1, null, d, "codLoja2");
                    test.imprime("Teste New Transacao:", "ok", "ERRO");
                } catch (ExcecaoP2k e) {
                    test.imprime("Teste New Transacao: ", "exceção proposital gerada com sucesso:" + Mensagens.getDescricao(e.getCodigo()), "exceção proposital gerada com sucesso:" + Mensagens.getDescricao(e.getCodigo()));
                }

                try {
                    new Transacao(1, "zz", d, "codLoja2");
                    test.imprime("Teste New Transacao:", "ok", "ERRO");
                } catch (ExcecaoP2k e) {
                    test.imprime("Teste New Transacao: ", "exceção proposital gerada com sucesso", "exceção proposital gerada com sucesso");
                }

                try {
                    new Transacao(1, "zz", null, "codLoja2");
                    test.imprime("Teste New Transacao:", "ok", "ERRO");
                } catch (ExcecaoP2k e) {
                    test.imprime("Teste New Transacao: ", "exceção proposital gerada com sucesso", "exceção proposital gerada com sucesso");
                }

                test.finaliza();

            } catch (ExcecaoP2k e) {
                test.imprime("Exceção gerada! ", "ERRO", "Excecao:" + e.getClass() + ",cod=" + e.getCodigo() + ",msg=" + e.getMessage() + ",e=" + e);
                e.printStackTrace();
                test.finaliza();
            }
        } catch (IOException e) {
                System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
                e.printStackTrace();
        }
    }

    /**
     * Atribui o horario em que a transacao foi realizada.
     *
     * @param newData
     */

    public void setData(Data newData) {
        // This setter does not fetch first, unlike setCodigoLoja or setNumero. It only marks the
        // object dirty and overwrites data.
        if ( (ODIObjectState & 2 ) != 0 )
            ObjectStore.dirty( this );
        data = newData;
    }

    /**
     * Atribui a data de abertura do movimento.
     *
     * @param data
     */
    public void setDataAbertura(Data data) {
        if ( (ODIObjectState & 2 ) != 0 )
            ObjectStore.dirty( this );
        dataAbertura = data;
    }

    /**
     * Armazena o conjunto de exceções ocorridas durante a execução da transação.
     *
     * @param pInforme o informe de exceções
     */
    public void setInformeExcecao(ConjuntoInformeExcecao pInforme) {
        // A null set can be stored here. temErro and touchBrowsers then fail when they read from
        // it, while getDados simply leaves it out.
        if ( (ODIObjectState & 2 ) != 0 )
            ObjectStore.dirty( this );
        informeExcecao = pInforme;
    }

    /**
     * Atribui o numero da transacao.
     *
     * @param newNumero
     */
    public void setNumero(int newNumero) {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        // Zero or negative numbers are ignored silently. The previous number is kept and no
        // exception is raised.
        if (newNumero > 0) {
            if ( (ODIObjectState & 2 ) != 0 )
                ObjectStore.dirty( this );
            numeroTransacao = newNumero;
        }
    }

    /**
     * Atribui o numero do PDV da transacao.
     *
     * @param newNumeroPDV
     */
    public void setNumeroPDV(String newNumeroPDV) {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        // A null PDV number is stored as given, without formatting.
        if (newNumeroPDV == null) {
            if ( (ODIObjectState & 2 ) != 0 )
                ObjectStore.dirty( this );
            numeroPDV = newNumeroPDV;
        } else {
            try {
                if ( (ODIObjectState & 2 ) != 0 )
                    ObjectStore.dirty( this );
                //Formata o nº do Pdv
                numeroPDV = ConfComponente.getNumeroComponenteFormatado(newNumeroPDV);
            } catch (ExcecaoNumeroComponenteInvalido e) {
                numeroPDV = newNumeroPDV;
            }
        }
    }

    /**
     * Define se a transacao foi criada no SP ou não
     *
     * @param newOrigemTransacao
     */
    public void setOrigemTransacao(boolean newOrigemTransacao) {
        if ( (ODIObjectState & 2 ) != 0 )
            ObjectStore.dirty( this );
        origemTransacao = newOrigemTransacao;
    }

    /**
     * Atribui se a transacao foi enviada para o SP ou não
     *
     * @param newProcessadoSP
     */
    public void setProcessadoSP(boolean newProcessadoSP) {
        if ( (ODIObjectState & 2 ) != 0 )
            ObjectStore.dirty( this );
        processadoSP = newProcessadoSP;
    }

    /**
     * Atribui o status da transação.
     *
     * @param novoStatus o novo status da transação.
     * @exception ExcecaoStringInvalido - emitida quando o status não for PROCESSADA, CANCELADA ou EXCLUIDA.
     */
    public void setStatus(String novoStatus) throws ExcecaoStringInvalido {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        // Only the three status constants are accepted; any other text, including "", throws
        // ExcecaoStringInvalido. A null argument throws NullPointerException here, because equals
        // is called on it.
        if (novoStatus.equals(PROCESSADA) || novoStatus.equals(CANCELADA) || novoStatus.equals(EXCLUIDA)) {
            if ( (ODIObjectState & 2 ) != 0 )
                ObjectStore.dirty( this );
            status = novoStatus;
        } else {
            throw new ExcecaoStringInvalido();
        }
    }

    /**
     * Retorna TRUE se a transacao tiver erros.
     *
     * @return boolean
     */
    public boolean temErro() {
        boolean retorno = false;
        // An exception set with at least one element counts as an error. This needs informeExcecao
        // to be non-null, which the public constructors ensure.
        Enumeration enumElementos = getInformeExcecao().elementos();

        if (enumElementos != null) {
            retorno = enumElementos.hasMoreElements();
        }

        return retorno;
    }
    
    /**
     *  Realiza touch em todo o objeto.
     *   Este metodo tem que ser usado a partir do Browser.
     */
    public void touch(int dispositivo) {
        // Only TOUCH_BROWSER does any work; any other device code returns without touching
        // anything.
        switch(dispositivo) {
            case TOUCH_BROWSER:
                touchBrowsers();
                break;
            default:
                //nao faz nada...
                break;
        }
    }

    /**
     * Realiza touch para o Browser.
     * <ul> Touch em:
     *   <li>Data
     *   <li>Tipo
     * </ul>
     */
    public void touchBrowsers() {
        // Guarda o ultimo array ja buscado
        String[] ultimoArrayTouch = null;

        // The date is touched outside the try block below, so a null data throws out of this
        // method. Errors in the exception details, by contrast, are swallowed.
        getData().touch();
        getTipoTransacao();

        if (getDataInicioValidade() != null)
            getDataInicioValidade().touch();
        if (getDataUltimaAlteracao() != null)
            getDataUltimaAlteracao().touch();
		
        // Any failure while walking the details, such as an exception with a null detail array,
        // stops the walk and is ignored. Later exceptions in the set are then left untouched.
        try {
            // Erros ao percorrer os detalhes sao ignorados
            Enumeration enumElementos = getInformeExcecao().elementos();

            while (enumElementos.hasMoreElements()) {
                InformeExcecao c = (InformeExcecao)enumElementos.nextElement();
                // The detail array is read again on each pass. The marker below makes sure the
                // store fetch happens only when the array actually changes.
                for (int i = 0; i < c.getInformacoesDetalhe().length; i++) {
                    String[] informacoesDetalhe = c.getInformacoesDetalhe();
                    if (informacoesDetalhe != ultimoArrayTouch) {
                        // Busca o array apenas quando ele muda
                        ObjectStore.fetch(informacoesDetalhe);
                        ultimoArrayTouch = informacoesDetalhe;
                    }
                    // toString is called only to force the string to load; the result is not used.
                    // A null entry throws and ends the walk.
                    informacoesDetalhe[i].toString();
                }
            }
        } catch (Exception e) {}
    }

    /**
     *  Retorna sua chave ehProcessada
     *  @return sua chave de Processada
     */
    public String getEhProcessada() {
        String codLoja = "";

        if(getCodigoLoja()!=null){
           codLoja = getCodigoLoja().toUpperCase();
        }
        // Example: store "abc", not yet sent to the SP, gives "ABC-false". A null store gives
        // "-false".
        return codLoja + "-" + isProcessadoSP() + "";

    }

    /**
     *  Retorna sua chave Loja Componente e Data completo.
     * @return Chave Loja Componente e Data Completo.
     */
    public String getLojaComponenteDataCompleta() {
        // The store code is passed to completaString even when it is null, unlike the PDV and the
        // date beside it, which fall back to "".
        String codLojaNorm = com.fensaro.util.StringUtil.completaString(getCodigoLoja(), QTD_DIGIT_CODLOJA, '0', 3);
        String numeroComponente = getNumeroPDV() == null ? "" : StringUtil.completaString((String)getNumeroPDV(), QTD_DIGIT_COMPONENTE, '0', 3);
        // This uses Data.toString, not dataToString as most other keys do, so the date text may
        // differ in format from those keys.
        String dataStringCompleta = getData() == null ? "" : getData().toString();

        return codLojaNorm + "-" + numeroComponente + "-" + dataStringCompleta;
    }

    /**
     *  Retorna a sua chave LojaTipoData
     * @return sua chave de LojaTipoData
     */
    public String getLojaTipoData() {
        if ( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        // Null store and null date each become "" while the separators stay. A null-date key
        // therefore ends in "-".
        String lojaString = getCodigoLoja() == null ? "" : ((String) getCodigoLoja()).toUpperCase();
        String tipoTransString = getTipoTransacao() + "";
        // The date is read from the field directly. This is valid only because getData() and the
        // fetch above have already loaded the object.
        String dataString = getData() == null ? "" : data.dataToString();
        return lojaString + "-" + tipoTransString + "-" + dataString;
    }

    /**
     *  Retorna sua chave NumComponenteDataLojaNumTrans.
     * @return Chave NumComponenteDataLojaNumTrans.
     */
    public String getNumComponenteDataLojaNumTrans() {
        // The store and the PDV are upper-cased here, but the PDV is not zero-padded, unlike in
        // getNumeroComponenteData. Keys from the two methods are not directly comparable.
        String codLojaNorm = getCodigoLoja() == null ? "" : getCodigoLoja().toUpperCase();
        String numeroComponente = getNumeroPDV() == null ? "" : getNumeroPDV().toUpperCase();
        String dataString = getData() == null ? "" : getData().dataToString();
        // The transaction number is padded to QTD_DIGIT_NUMERO with '0', so that keys of the same
        // length line up.
        String numeroTrans = StringUtil.completaString(getNumero() + "", QTD_DIGIT_NUMERO , '0', 3);

        return numeroComponente + "-" + dataString + "-" + codLojaNorm + "-" + numeroTrans;
    }

    /**
     * Retorna a chave numComponenteDataNumTrans.
     * @return  Numero Componente + "-" + data + "-" + num trans formatado;
     */
    public String getNumComponenteDataNumTrans() {
        String numeroComponente = getNumeroPDV() == null ? "" : getNumeroPDV().toUpperCase();
        String dataString = getData() == null ? "" : getData().dataToString();
        String numeroTrans = StringUtil.completaString(getNumero() + "", QTD_DIGIT_NUMERO , '0', 3);
        return numeroComponente + "-" + dataString + "-" + numeroTrans;
    }

    /**
     * Retorna a chave de pdv, tipo de transação, se tem erro, data e hora.
     * @return ID PDV + "-" + tipo transação + "-" + temErro + "-" + data + "-" + hora;
     */
    public String getNumCompTipoTransTemErroDataComHora() {
        String dataString = getData() == null ? "" : getData().dataToString();
        // The time part is "" when either the date or its time is missing. The date part can then
        // still be filled.
        String horaString = getData() == null || getData().getHora() == null ? "" : getData().getHora().horaToString();
        String numCompString = getNumeroPDV() == null ? "" : getNumeroPDV();
        String tipoTrans = StringUtil.completaString(getTipoTransacao()+"", QTD_DIGIT_TIPOTRANS, '0', 3);
        // The result is "true" or "false" text, from temErro.
        String temErro = temErro() + "";

        return numCompString + "-" + tipoTrans + "-" + temErro + "-" + dataString + "-" + horaString;
    }

    /**
     *  Retorna sua chave de Numero Componente e Data.
     * @return Chave de Numero Componente e Data.
     */
    public String getNumeroComponenteData() {
        String numeroComponente = getNumeroPDV() == null ? "" : StringUtil.completaString((String)getNumeroPDV(), QTD_DIGIT_COMPONENTE, '0', 3);
        String dataString = getData() == null ? "" : getData().dataToString();

        return numeroComponente + "-" + dataString;
    }

    /**
     *  Retorna a chave de Lote e Data.
     * @return string vazia nesta classe.
     */
    public String getNumeroLoteData() {

        // Always "" in this class. Transactions without a lot all share this empty key.
        return "";
    }

    /**
     *  Retorna sua chave de Numero Transacao, Numero Componente e Data.
     * @return Chave de Numero Transacao, Numero Componente e Data.
     */
    public String getNumeroTransacaoComponenteData() {
        String numeroTrans = StringUtil.completaString("" + getNumero(), QTD_DIGIT_NUMERO , '0', 3);
        String numeroComponente = getNumeroPDV() == null ? "" : StringUtil.completaString((String)getNumeroPDV(), QTD_DIGIT_COMPONENTE, '0', 3);
        String dataString = getData() == null ? "" : getData().dataToString();

        return numeroTrans + "-" + numeroComponente + "-" + dataString;
    }

    /**
     * Retorna a chave de tipo de transação, loja, data, pdv e número da transação.
     * @return Tipo Transacao + "-" + Loja + "-" + data + "-" + ID PDV + "-" + numero Transação
    */
    public String getTipoLojaDataCodPdvNumTransacao() {
       if ( ODIObjectState < 0 )
            ObjectStore.fetch( this );

        String numTransacaoNormalizado = StringUtil.completaString("" + getNumero(), QTD_DIGIT_NUMERO, '0' , 3);
        String tipoTransNormalizado = StringUtil.completaString("" + getTipoTransacao(), QTD_DIGIT_TIPOTRANS, '0' , 3);
        // The PDV number, store and date are used here without null checks, unlike in the sibling
        // keys.
        String codPdvNormalizado = StringUtil.completaString((String) getNumeroPDV(), QTD_DIGIT_COMPONENTE, '0', 3);

        return tipoTransNormalizado + "-" + getCodigoLoja() + "-" + data.dataToString() + "-" + codPdvNormalizado + "-" + numTransacaoNormalizado;
    }

    /**
     *  Retorna sua chave de Tipo de Transação, Numero Componente e Data.
     * @return Chave de Tipo de Transação, Numero Componente e Data.
     */
    public String getTipoNumeroComponenteData() {
        String numeroComponente = getNumeroPDV() == null ? "" : StringUtil.completaString((String)getNumeroPDV(), QTD_DIGIT_COMPONENTE, '0', 3);
        String dataString = getData() == null ? "" : getData().dataToString();
        String tipoTransString = StringUtil.completaString(getTipoTransacao() + "", QTD_DIGIT_TIPOTRANS, '0', 3);

        // The type is wrapped in braces, so keys from this method are kept apart from keys that
        // begin with a bare number.
        return "{" + tipoTransString + "}-" + numeroComponente + "-" + dataString;
    }

    /**
     *  Retorna sua chave de Tipo de Transação, Numero Componente.
     * @return Chave de Tipo de Transação, Numero Componente.
     */
    public String getTipoNumeroComponente() {
        String numeroComponente = getNumeroPDV() == null ? "" : StringUtil.completaString((String)getNumeroPDV(), QTD_DIGIT_COMPONENTE, '0', 3);
        String tipoTransString = StringUtil.completaString(getTipoTransacao() + "", QTD_DIGIT_TIPOTRANS, '0', 3);

        return "{" + tipoTransString + "}-" + numeroComponente;
    }

    /**
     *  Retorna a chave lojaDataFormasRecebtos.
     * @return Chave de CodigoLoja e Data.
     */
    public String getLojaDataFormasRecebimentos() {
        String dataStr = getData() == null ? "" : getData().dataToString();
        // The trailing "-" is part of the key. A null store appears as the text "null".
        return getCodigoLoja() + "-" + dataStr + "-";
    }

    /**
     *  Retorna sua chave Loja e Data.
     * @return Chave Loja e Data.
     */
    public String getLojaData() {
        String dataStr = getData() == null ? "" : getData().dataToString();
        // A null store appears as the text "null" here, while getLojaEhProcessadaData turns it
        // into "".
        return getCodigoLoja() + "-" + dataStr;
    }

    /**
     *  Retorna sua chave Código Loja, Código Operador e Data.
     * @return string vazia nesta classe.
     */
    public String getCodLojaCodOperadorData() {

        // Always "" in this class, because no operator is kept here.
        return "";
    }

    /**
     *  Retorna a data da transacao como String.
     * @return data formatada, ou string vazia se nula.
     */
    public String getDataStr() {
        // A missing date gives "" instead of throwing.
        String dataStr;
        if (getData() != null) {
            dataStr = getData().dataToString();
        } else {
            dataStr = "";
        }
        return dataStr;
    }

    /**
     *  Retorna a chave Loja, ID PDV, Data e Número de transação
     * @return Loja, ID PDV, Data e Número de transação
     */
    public String getLojaComponenteDataNumero() {
        // The store is padded to QTD_DIGIT_CODLOJA, the PDV to QTD_DIGIT_COMPONENTE and the number
        // to QTD_DIGIT_NUMERO, all with '0'.
        String codLojaNorm = StringUtil.completaString(getCodigoLoja(), QTD_DIGIT_CODLOJA, '0', 3);
        String numeroComponente = getNumeroPDV() == null ? "" : StringUtil.completaString((String)getNumeroPDV(), QTD_DIGIT_COMPONENTE, '0', 3);
        String dataStringCompleta = getData() == null ? "" : getData().dataToString();
        String numeroStr = StringUtil.completaString(getNumero() + "", QTD_DIGIT_NUMERO, '0', 3);

        return codLojaNorm + "-" + numeroComponente + "-" + dataStringCompleta + "-" + numeroStr;
    }

    /**
     *  Retorna a chave Status Transação e Número de Transação Canc.
     * @return string vazia nesta classe.
     */
    public String getStatusChaveTransCanc() {

        // Always "" in this class.
        return "";
    }

    /**
     *  Retorna sua chave Loja , Data e Número do pedido.
     * @return string vazia nesta classe.
     */
    public String getLojaDataNumeroPedido() {

        // Always "" in this class, because no order number is kept here.
        return "";
    }

    /**
     *  Retorna sua chave Loja, indicação de processada e Data.
     * @return Chave Loja, indicação de processada e Data.
     */
    public String getLojaEhProcessadaData() {
        String codLoja = "";
        String dataStr = "";
        if(getCodigoLoja()!=null){
           codLoja = getCodigoLoja().toUpperCase();
        }
        if(getData()!=null){
            // The full Data.toString form is used here, and the key ends with "-". Example: store
            // "abc", sent, date D gives "ABC-true-" followed by D's text and a final "-".
            dataStr = getData().toString();
        }
        return codLoja + "-" + isProcessadoSP() + "-" + dataStr + "-";

    }
    
    
    /**
     * Loads every persistent field from the stored object, then lets the superclass load its own.
     * Field indices 1 to 10 must stay in the same order and types as in flushContents, or the
     * values land in the wrong fields.
     */
    public void initializeContents( GenericObject object ) {
        
        final ClassInfo myOdiClassInfoInstance = Transacao.myOdiClassInfoInstance;
        
        tipoTransacao = object.getIntField( 1, myOdiClassInfoInstance ) ;
        numeroTransacao = object.getIntField( 2, myOdiClassInfoInstance ) ;
        status = object.getStringField( 3, myOdiClassInfoInstance ) ;
        numeroPDV = object.getStringField( 4, myOdiClassInfoInstance ) ;
        codigoLoja = object.getStringField( 5, myOdiClassInfoInstance ) ;
        data = (Data)object.getClassField( 6, myOdiClassInfoInstance ) ;
        dataAbertura = (Data)object.getClassField( 7, myOdiClassInfoInstance ) ;
        informeExcecao = (ConjuntoInformeExcecao)object.getClassField( 8, myOdiClassInfoInstance ) ;
        processadoSP = object.getBooleanField( 9, myOdiClassInfoInstance ) ;
        origemTransacao = object.getBooleanField( 10, myOdiClassInfoInstance ) ;
        super.initializeContents( object );
    }
    
    /**
     * Writes every persistent field back to the stored object, mirroring initializeContents index
     * for index. A field added to the class needs a new index in both methods and in
     * clearContents.
     */
    public void flushContents( GenericObject object ) {
        
        final ClassInfo myOdiClassInfoInstance = Transacao.myOdiClassInfoInstance;
        
        object.setIntField( 1, tipoTransacao, myOdiClassInfoInstance  ) ;
        object.setIntField( 2, numeroTransacao, myOdiClassInfoInstance  ) ;
        object.setStringField( 3, status, myOdiClassInfoInstance  ) ;
        object.setStringField( 4, numeroPDV, myOdiClassInfoInstance  ) ;
        object.setStringField( 5, codigoLoja, myOdiClassInfoInstance  ) ;
        object.setClassField( 6, data, myOdiClassInfoInstance  ) ;
        object.setClassField( 7, dataAbertura, myOdiClassInfoInstance  ) ;
        object.setClassField( 8, informeExcecao, myOdiClassInfoInstance  ) ;
        object.setBooleanField( 9, processadoSP, myOdiClassInfoInstance  ) ;
        object.setBooleanField( 10, origemTransacao, myOdiClassInfoInstance  ) ;
        super.flushContents( object );
    }
    
    /**
     * Resets every persistent field to its default so the object can be emptied and later refilled
     * by initializeContents. Note that origemTransacao becomes false here, while the constructors
     * set it to true.
     */
    public void clearContents() {
        tipoTransacao = 0;
        numeroTransacao = 0;
        status = null;
        numeroPDV = null;
        codigoLoja = null;
        data = null;
        dataAbertura = null;
        informeExcecao = null;
        processadoSP = false;
        origemTransacao = false;
        super.clearContents();
    }
    
    /**
     * Constructor used by the persistence layer when it rebuilds an instance. It sets none of the
     * defaults from the other constructors; the fields stay empty until initializeContents runs.
     */
    public Transacao( ClassInfo info ) {
        super( info );
    }
    
    static ClassInfo myOdiClassInfoInstance;
    
    static {
        // The class name passed here must match this class's full name, since initializeContents
        // and flushContents use the returned ClassInfo for every field access.
        myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.transacoes.Transacao" );
    }
}
