/*
 * Converts one record of file fields for a payment-method registration into either a generic
 * payment-method object or a cheque payment-method object. The main method, entrada(), walks the
 * field array once and fills both candidate objects in parallel. It gathers multi-field groups
 * (change options and generic data items) in local variables until each group is complete. It also
 * tracks which object kind the last kind-specific field pointed to, then reconciles that inferred
 * kind with any explicit type field and returns the matching object, or throws
 * SDIConsistencyException when they disagree. The type descriptions it compares against are loaded
 * from ConfiguracoesEntradaSDI on first use and cached per instance, and each call records the
 * operation code and registration type that getOperacao() and getTipoCadastro() report afterwards.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorFormaTroco;
import com.fensaro.info.recebimentos.DadoParametrosAcatamentoCheques;
import com.fensaro.info.recebimentos.DadoParametrosDadosCheque;
import com.fensaro.info.recebimentos.DadosFormaCheque;
import com.fensaro.info.recebimentos.DadosFormaGenerica;
import com.fensaro.info.recebimentos.DadosFormaTroco;
import com.fensaro.info.recebimentos.ParametrosAcatamentoCheques;
import com.fensaro.info.recebimentos.ParametrosDadosCheque;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Holds per-instance state that lasts across calls: the two cached type descriptions, filled once,
 * and the operation and registration type written by the most recent entrada() call.
 */
public class MapeadorDadosFormaRecebimento {
    //O tipo do cadastro é definido dentro do método entrada()
    int tipoCadastro=18;
    /**
     * Operation code of the last entrada() call: 1 for inclusion, 2 for exclusion, 3 for
     * alteration. It stays -1 until entrada() or setOperacao() runs.
     */
    int tipoOperacao=-1;
    
    /**
     * Mask names that entrada() matches against the name of each CampoClasse field's mask
     * attribute. The comparison uses equals, so it is exact and case-sensitive, and a name
     * differing only in case falls through to the logged unknown-mask branch.
     */
    public static final String FORMA_CODIGO_FORMA="FORMA_CODIGO_FORMA";
    public static final String FORMA_DESCRICAO="FORMA_DESCRICAO";
    public static final String FORMA_IDENTIFICADOR="FORMA_IDENTIFICADOR";
    public static final String FORMA_ABRE_GAVETA="FORMA_ABRE_GAVETA";
    public static final String FORMA_LIMITE_SANGRIA="FORMA_LIMITE_SANGRIA";
    public static final String FORMA_PARCELADA="FORMA_PARCELADA";
    public static final String FORMA_PERMITE_DATA_VENCIMENTO="FORMA_PERMITE_DATA_VENCIMENTO";
    public static final String FORMA_TOTAL_ACATAMENTO="FORMA_TOTAL_ACATAMENTO";
    public static final String FORMA_MAX_PASSAGENS_ACATAMENTO="FORMA_MAX_PASSAGENS_ACATAMENTO";
    public static final String FORMA_DESCRICAO_CLIENTE="FORMA_DESCRICAO_CLIENTE";
    public static final String FORMA_MASCARA_CLIENTE="FORMA_MASCARA_CLIENTE";
    public static final String FORMA_NOME_LISTA_RESTRITIVA="FORMA_NOME_LISTA_RESTRITIVA";
    public static final String FORMA_NOME_LISTA_HISTORICO="FORMA_NOME_LISTA_HISTORICO";
    public static final String FORMA_HOST_LISTA_RESTRITIVA="FORMA_HOST_LISTA_RESTRITIVA";
    public static final String FORMA_HOST_LISTA_HISTORICO="FORMA_HOST_LISTA_HISTORICO";
    public static final String FORMA_PASSAGENS_EXCEDIDAS="FORMA_PASSAGENS_EXCEDIDAS";
    public static final String FORMA_LIMITE_EXCEDIDO="FORMA_LIMITE_EXCEDIDO";
    public static final String FORMA_FORMA_TROCO="FORMA_FORMA_TROCO";
    public static final String FORMA_MAX_TROCO="FORMA_MAX_TROCO";
    public static final String FORMA_COD_MOEDA_FORMA="FORMA_COD_MOEDA_FORMA";
    public static final String FORMA_COD_TIPO_COMPONENTE="FORMA_COD_TIPO_COMPONENTE";
    public static final String FORMA_COD_MACRO_OPERACAO="FORMA_COD_MACRO_OPERACAO";
    public static final String FORMA_COD_MOEDA="FORMA_COD_MOEDA";
    public static final String FORMA_TIPO_MAX_TROCO="FORMA_TIPO_MAX_TROCO";
    public static final String FORMA_CHAVE_DADO="FORMA_CHAVE_DADO";
    public static final String FORMA_TIPO_DADO="FORMA_TIPO_DADO";
    public static final String FORMA_MASCARA_DADO="FORMA_MASCARA_DADO";
    public static final String FORMA_DESCRICAO_DADO="FORMA_DESCRICAO_DADO";
    public static final String FORMA_MIN_HISTORICO="FORMA_MIN_HISTORICO";
    public static final String FORMA_MIN_LISTA_RESTRITIVA_CHEQUES="FORMA_MIN_LISTA_RESTRITIVA_CHEQUES";
    public static final String FORMA_MIN_CTF="FORMA_MIN_CTF";
    public static final String FORMA_MIN_LISTA_RESTRITIVA_CARTAO="FORMA_MIN_LISTA_RESTRITIVA_CARTAO";
    public static final String FORMA_LIMITE_ACUMULADO="FORMA_LIMITE_ACUMULADO";
    public static final String FORMA_LIMITE_CHEQUES_EMITIDOS="FORMA_LIMITE_CHEQUES_EMITIDOS";
    public static final String FORMA_LIMITE_CHEQUES_REGISTRADOS="FORMA_LIMITE_CHEQUES_REGISTRADOS";
    public static final String FORMA_PEDE_TELEFONE="FORMA_PEDE_TELEFONE";
    public static final String FORMA_PEDE_IDENTIDADE="FORMA_PEDE_IDENTIDADE";

    /**
     * Set by inicializaCamposTipo() only after both descriptions load. While it is false, every
     * entrada() call retries the load first, so a failed load is not remembered and the next call
     * tries again.
     */
    private boolean inicializouCamposTipo = false;
    /**
     * Configured description of the generic kind. It is also the starting value of the inferred
     * kind and the value compared, ignoring case, during resolution. It is null until the first
     * entrada() call.
     */
    private String valorCampoTipoFormaGenerica = null;
    /**
     * Configured description of the cheque kind. entrada() returns the cheque object when the
     * resolved kind equals this value, ignoring case.
     */
    private String valorCampoTipoFormaCheque = null;
    /**
     * Keys looked up in ConfiguracoesEntradaSDI to obtain the two descriptions above. Field values
     * are compared against the loaded descriptions, never against these keys.
     */
    private static final String FORMA_RECEBIMENTO_GENERICA = "FORMA_RECEBIMENTO_GENERICA";
    private static final String FORMA_RECEBIMENTO_CHEQUE = "FORMA_RECEBIMENTO_CHEQUE";

    /**
     * Metodo responsavel por receber o array de campos retirados do arquivo para gerar os dados
     * da forma de recebimento de entrada
     */
    public DadosGerais entrada(CampoArquivo [] campos, OperacaoCadastroSDI oper) throws SDIConsistencyException {
        // Works in three stages. First it loads the type descriptions if needed and derives the
        // operation from the class of oper. Next it fills both candidate objects while scanning
        // campos in order. Last it resolves which kind to return. Field order matters inside the
        // multi-field groups; for single-value fields, a later field with the same mask calls the
        // same setter again.
        CSIDebug.println("\t\t=====> MapeadorFormaRecebimento.entrada() ##### INICIO #####");
        
        // Both objects are built from the same fields because the final kind is only known after
        // the last field; the one not returned is discarded. Fields common to both kinds are set
        // on each, usually through one shared wrapper instance.
        DadosFormaGenerica dfGenerica = new DadosFormaGenerica();
        DadosFormaCheque dfCheque = new DadosFormaCheque();
        
        // Loads the two descriptions on first use. ExcecaoObjetoInexistente from the configuration
        // lookup is logged and rethrown as a plain SDIConsistencyException, so callers of
        // entrada() only see that exception type.
        if(!inicializouCamposTipo){
            try{
                inicializaCamposTipo();
            }
            catch (ExcecaoObjetoInexistente e){
                CSIDebug.println(e);
                throw new SDIConsistencyException();
            }
        }

        // Pending state of one change option, which arrives as three separate fields: form, limit
        // type and maximum value. A value of -1 or null means that part has not been seen yet. An
        // entry is appended to the change vector only when all three are present, and then all
        // three are reset for the next option.
        int formaTroco = -1;
        CSIBigDecimal valorMaxTroco = null;
        int tipoTroco = -1;
        String tipoRecebimento = null;
        // Kind inferred from the fields themselves. It starts as the generic description and is
        // overwritten by every kind-specific field, so the last such field in the record decides
        // it. Common fields such as code or description leave it unchanged.
        String tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica; // valor default
        
        //estes atributos existem pois as informações relativas ao dado genérico
        //estão divididas em vários campos do array de campos.
        String descDadoGenerico = null;
        // Pending parts of one generic data item (key, description, mask, type), which the file
        // spreads over four fields in any order. Null or -1 marks a part that has not been read
        // yet.
        String mascDadoGenerico = null;
        String chaveDadoGenerico = null;
        int tipoDadoGenerico = -1;


        //Determina a operação (inclusao = 1, exclusao = 2, alteracao = 3)
        String operacao="inclusao";
        // Defaults to inclusion, with tag "inclusao" and code 1, when oper is null or of none of
        // the three recognised classes, since instanceof is false for null.
        int operacaoLote = 1;
        if(oper instanceof OperacaoInclusaoSDI) {
            operacao="inclusao";
            operacaoLote = 1;
        }
        else if(oper instanceof OperacaoAlteracaoSDI) {
            operacao="inclusao";
            operacaoLote = 3;
        }
        else if(oper instanceof OperacaoExclusaoSDI) {
            operacao="exclusao";
            operacaoLote = 2;
        }
        // Stored on the instance so getOperacao() reports it after this call returns, including
        // when a later step throws.
        setOperacao(operacaoLote);
        CSIDebug.println("MapeadorFormaRecebimento.Entrada() ------> Operacao eh " + operacao);

        //Faz o processamento de todos os dados
        CSIDebug.println("MapeadorFormaRecebimento.Entrada() ------> Vo processar os dados");
        // A single pass in array order. Order matters for the multi-field groups below, because
        // each group's entry is built by whichever of its fields comes last.
        for(int i=0; i<campos.length; i++) {
            
            // Only CampoClasse and CampoTipo entries are examined; any other CampoArquivo subtype
            // is skipped with no effect.
            if(campos[i] instanceof CampoClasse) {
                CampoClasse cc = (CampoClasse)campos[i];
                // The mask name selects the branch below. Each branch casts cc to the
                // CampoNumerico, CampoString or CampoBoolean subtype its mask implies, so a layout
                // that pairs a mask with a different field subtype fails with ClassCastException.
                String nomeMascara = (cc.getMascaraAtributo()).getNome();
                
                
//===========================================================================================
    //************************* PROCESSANDO DADOS DO CONJUNTO COMUM

                // Se mapeia este campo -> processa o campo
                if( cc.mapearCampo() ){
                    // Fields whose mapearCampo() returns false are skipped entirely, including any
                    // effect they would have on the inferred kind.
                    if( nomeMascara.equals(FORMA_CODIGO_FORMA) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_CODIGO_FORMA");
                        //Processa o campo
                        int valor = ((CampoNumerico)cc).getValor().intValue();
                        CSIDebug.println("\n\n\t\t Codigo <>" + valor + "<> --- D3\n");
                        // Numeric values for int setters are converted with intValue() on the
                        // CSIBigDecimal, and the resulting DadoInt is handed to both candidates as
                        // one shared instance.
                        DadoInt d = new DadoInt();
                        d.setValor(valor);
                        // Both kinds receive the code. Fields in this first group never touch the
                        // inferred kind, so they are valid for either result.
                        dfGenerica.setCodigo(d);
                        dfCheque.setCodigo(d);
                        
                        
                        
                    } else if( nomeMascara.equals(FORMA_DESCRICAO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_DESCRICAO");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Descricao <>" + valor + "<> --- D4\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        dfGenerica.setDescricao(d);
                        dfCheque.setDescricao(d);
                        
                        
                    } else if( nomeMascara.equals(FORMA_IDENTIFICADOR) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_IDENTIFICADOR");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Identificador <>" + valor + "<> --- D5\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        // The identifier string goes, wrapped once, to both objects.
                        dfGenerica.setIdForma(d);
                        dfCheque.setIdForma(d);
                        
                        
                    } else if( nomeMascara.equals(FORMA_ABRE_GAVETA) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_ABRE_GAVETA");
                        //Processa o campo
                        boolean valor = ((CampoBoolean)cc).getValor();
                        CSIDebug.println("\n\n\t\t Abre gaveta <>" + valor + "<> --- D6\n");
                        DadoBoolean d = new DadoBoolean();
                        d.setValor(valor);
                        // Boolean flags are wrapped in a DadoBoolean that both objects share, like
                        // the numeric and text fields above.
                        dfGenerica.setAbreGaveta(d);
                        dfCheque.setAbreGaveta(d);
                        
                        
                    } else if( nomeMascara.equals(FORMA_LIMITE_SANGRIA) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_LIMITE_SANGRIA");
                        //Processa o campo
                        CSIBigDecimal valor = ((CampoNumerico)cc).getValor();
                        CSIDebug.println("\n\n\t\t Valor Limite Sangria <>" + valor + "<> --- D7\n");
                        DadoCSIBigDecimal d = new DadoCSIBigDecimal();
                        d.setValor(valor);
                        // The bleed limit keeps the CSIBigDecimal as read, wrapped in
                        // DadoCSIBigDecimal and shared by both objects.
                        dfGenerica.setLimiteSangria(d);
                        dfCheque.setLimiteSangria(d);
                        
                        
                    } else if( nomeMascara.equals(FORMA_PARCELADA) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_PARCELADA");
                        //Processa o campo
                        boolean valor = ((CampoBoolean)cc).getValor();
                        CSIDebug.println("\n\n\t\t Forma pode ser Parcelada <>" + valor + "<> --- D8\n");
                        DadoBoolean d = new DadoBoolean();
                        d.setValor(valor);
                        dfGenerica.setParcelavel(d);
                        dfCheque.setParcelavel(d);
                        
                        
                    } else if( nomeMascara.equals(FORMA_PERMITE_DATA_VENCIMENTO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_PERMITE_DATA_VENCIMENTO");
                        //Processa o campo
                        boolean valor = ((CampoBoolean)cc).getValor();
                        CSIDebug.println("\n\n\t\t Permite data de vencimento <>" + valor + "<> --- D9\n");
                        DadoBoolean d = new DadoBoolean();
                        d.setValor(valor);
                        dfGenerica.setPermiteDataVencimento(d);
                        dfCheque.setPermiteDataVencimento(d);
                        
                        
                    } else if( nomeMascara.equals(FORMA_TOTAL_ACATAMENTO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_TOTAL_ACATAMENTO");
                        //Processa o campo
                        CSIBigDecimal valor = ((CampoNumerico)cc).getValor();
                        CSIDebug.println("\n\n\t\t Total acumulado para Acatamento <>" + valor + "<> --- D10\n");
                        DadoCSIBigDecimal d = new DadoCSIBigDecimal();
                        d.setValor(valor);
                        dfGenerica.setValorAprovacaoTotalAcumulado(d);
                        // Approval fields like this one exist only on the generic object. They
                        // push the inferred kind back to generic, even after earlier cheque-only
                        // fields.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_MAX_PASSAGENS_ACATAMENTO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_MAX_PASSAGENS_ACATAMENTO");
                        //Processa o campo
                        int valor = ((CampoNumerico)cc).getValor().intValue();
                        CSIDebug.println("\n\n\t\t Número máximo de passagens para o acatamento <>" + valor + "<> --- D11\n");
                        DadoInt d = new DadoInt();
                        d.setValor(valor);
                        dfGenerica.setValorAprovacaoNumPassagens(d);
                        // The maximum passage count goes through intValue() and, like the other
                        // approval fields, sets the inferred kind to generic.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_DESCRICAO_CLIENTE) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_DESCRICAO_CLIENTE");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Descrição do campo de identificação do Cliente <>" + valor + "<> --- D12\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        dfGenerica.setDescricaoIdentificacaoCliente(d);
                        // The client identification description and mask are generic-only, and
                        // each sets the inferred kind to generic.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_MASCARA_CLIENTE) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_MASCARA_CLIENTE");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Máscara do campo de identificação do Cliente <>" + valor + "<> --- D13\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        dfGenerica.setMascaraIDCliente(d);
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_NOME_LISTA_RESTRITIVA) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_NOME_LISTA_RESTRITIVA");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Nome da lista restritiva <>" + valor + "<> --- D14\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        dfGenerica.setNomeListaRestritiva(d);
                        // The restrictive-list and history-list names and hosts are likewise
                        // generic-only, and each resets the inferred kind to generic.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_NOME_LISTA_HISTORICO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_NOME_LISTA_HISTORICO");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Nome da lista de historico <>" + valor + "<> --- D15\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        dfGenerica.setNomeListaHistorico(d);
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_HOST_LISTA_RESTRITIVA) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_HOST_LISTA_RESTRITIVA");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Host da lista restritiva <>" + valor + "<> --- D16\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        dfGenerica.setListaRestritivaLocal(d);
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_HOST_LISTA_HISTORICO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_HOST_LISTA_HISTORICO");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Host da lista de Historico <>" + valor + "<> --- D17\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        dfGenerica.setListaHistoricoLocal(d);
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_PASSAGENS_EXCEDIDAS) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_PASSAGENS_EXCEDIDAS");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Evento número de passagens excedida <>" + valor + "<> --- D18\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        // The same value is stored under a different setter on each kind: the
                        // generic object keeps it as a passage code, the cheque object as its
                        // exceeded-passages event. The inferred kind is left unchanged.
                        dfGenerica.setCodNumeroPassagens(d);
                        dfCheque.setNumeroPassagensExcedidas(d);
                        
                        
                    } else if( nomeMascara.equals(FORMA_LIMITE_EXCEDIDO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_LIMITE_EXCEDIDO");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Evento limite acumulado excedido <>" + valor + "<> --- D19\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        // As with exceeded passages, both objects store the same wrapper under
                        // different setter names, and the inferred kind is not changed.
                        dfGenerica.setCodLimiteAcumulado(d);
                        dfCheque.setLimiteAcumuladoExcedido(d);
                        
                        
                    } else if( nomeMascara.equals(FORMA_FORMA_TROCO) ) {
                        // FORMA_FORMA_TROCO, FORMA_TIPO_MAX_TROCO and FORMA_MAX_TROCO together
                        // form one change option. Each branch records its own part, rejects a
                        // second copy of that part before the option is complete, and builds the
                        // option when the other two parts are already known.
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_FORMA_TROCO");
                        // processa dado formasTroco
                        
                        if( formaTroco != -1 )
                            throw new SDIConsistencyException("SDIPE02");
                        // Reached only when no form is pending, since a repeated form before the
                        // option completes throws SDIPE02 above. Example: form 3 followed by form
                        // 4, with no type or maximum in between, throws on the second.
                        formaTroco = ((CampoNumerico)cc).getValor().intValue();
                        CSIDebug.println("\n\n\t\t Forma de troco <>" + formaTroco + "<> --- D20\n");
    
                        // This field completes the option only when the type and maximum came
                        // earlier; otherwise the form waits for them. Example: maximum 50, then
                        // type 1, then form 3 builds an option here with type 1, maximum 50 and
                        // form "3".
                        if( tipoTroco != -1 && valorMaxTroco != null ){
                            // Reads the vector from the generic object and writes the updated one
                            // back to both objects. The two candidates therefore share one change
                            // vector holding every completed option of the record.
                            DadoVetor dVetorTroco = dfGenerica.getFormasTroco();
                            if(dVetorTroco == null){
                                dVetorTroco = new DadoVetor();
                            }
                            DadoOpcaoVetorFormaTroco dovFTroco = new DadoOpcaoVetorFormaTroco();
                            // The change option carries the operation tag derived from oper, so
                            // the entries of an exclusion record are marked "exclusao".
                            dovFTroco.setTipoOperacao(operacao);
                            DadosFormaTroco dfTroco = new DadosFormaTroco();
                            DadoInt dTipoTroco = new DadoInt();
                            dTipoTroco.setValor(tipoTroco);
                            dfTroco.setTipoTroco(dTipoTroco);
                            dfTroco.setValorMaximo(valorMaxTroco);
                            DadoString dFormaTroco = new DadoString();
                            // The form is stored as the decimal text of the int; for example, 3
                            // becomes "3".
                            dFormaTroco.setValor(Integer.toString(formaTroco));
                            dfTroco.setFormaTroco(dFormaTroco);
                            dovFTroco.setValor(dfTroco);
                            
                            Vector v = dVetorTroco.getValor();
                            v.addElement(dovFTroco);
                            dVetorTroco.setValor(v);
                            // Clearing all three parts lets the next option in the same record
                            // start fresh; without this, its first part would trip the SDIPE02
                            // duplicate check.
                            formaTroco = -1;
                            valorMaxTroco = null;
                            tipoTroco = -1;
                            // Set on both objects, so the change options are present whichever
                            // kind is returned.
                            dfGenerica.setFormasTroco(dVetorTroco);
                            dfCheque.setFormasTroco(dVetorTroco);
                        }
                        
    
                        
                    } else if( nomeMascara.equals(FORMA_TIPO_MAX_TROCO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_TIPO_MAX_TROCO");
                        // processa dado formasTroco

                        if( tipoTroco != -1 )
                            throw new SDIConsistencyException("SDIPE02");
                        // The same rule applies to the limit type: a second type before the option
                        // completes throws SDIPE02.
                        tipoTroco = ((CampoNumerico)cc).getValor().intValue();
                        CSIDebug.println("\n\n\t\t Tipo do valor máximo de troco <>" + tipoTroco + "<> --- D21\n");
    
                        // Completes the option when form and maximum are already pending. Example:
                        // form 3, then maximum 50, then type 1 builds the entry here.
                        if( formaTroco != -1 && valorMaxTroco != null ){ 
                            DadoVetor dVetorTroco = dfGenerica.getFormasTroco();
                            if(dVetorTroco == null){
                                dVetorTroco = new DadoVetor();
                            }
                            DadoOpcaoVetorFormaTroco dovFTroco = new DadoOpcaoVetorFormaTroco();
                            dovFTroco.setTipoOperacao(operacao);
                            DadosFormaTroco dfTroco = new DadosFormaTroco();
                            DadoInt dTipoTroco = new DadoInt();
                            dTipoTroco.setValor(tipoTroco);
                            dfTroco.setTipoTroco(dTipoTroco);
                            dfTroco.setValorMaximo(valorMaxTroco);
                            DadoString dFormaTroco = new DadoString();
                            dFormaTroco.setValor(Integer.toString(formaTroco));
                            dfTroco.setFormaTroco(dFormaTroco);
                            dovFTroco.setValor(dfTroco);
                            
                            Vector v = dVetorTroco.getValor();
                            v.addElement(dovFTroco);
                            dVetorTroco.setValor(v);
                            formaTroco = -1;
                            valorMaxTroco = null;
                            tipoTroco = -1;
    
                            dfGenerica.setFormasTroco(dVetorTroco);
                            dfCheque.setFormasTroco(dVetorTroco);
                            
                        }
                        
    
                        
                    } else if( nomeMascara.equals(FORMA_MAX_TROCO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_MAX_TROCO");
                        // processa dado formasTroco

                        if( valorMaxTroco != null )
                            throw new SDIConsistencyException("SDIPE02");
                        // The maximum is kept as the CSIBigDecimal itself and passed to
                        // setValorMaximo unwrapped, whereas the type and form are wrapped in
                        // DadoInt and DadoString.
                        valorMaxTroco = ((CampoNumerico)cc).getValor();
                        CSIDebug.println("\n\n\t\t valor máximo de troco <>" + valorMaxTroco + "<> --- D22\n");
                        
                        // Completes when form and type came earlier. Example: type 1, then form 3,
                        // then maximum 50 builds here. Nothing after the loop flushes a partly
                        // filled option, so an option still incomplete at the end of the record is
                        // not added.
                        if( formaTroco != -1 && tipoTroco != -1 ){
                            DadoVetor dVetorTroco = dfGenerica.getFormasTroco();
                            if(dVetorTroco == null){
                                dVetorTroco = new DadoVetor();
                            }
                            DadoOpcaoVetorFormaTroco dovFTroco = new DadoOpcaoVetorFormaTroco();
                            dovFTroco.setTipoOperacao(operacao);
                            DadosFormaTroco dfTroco = new DadosFormaTroco();
                            DadoInt dTipoTroco = new DadoInt();
                            dTipoTroco.setValor(tipoTroco);
                            dfTroco.setTipoTroco(dTipoTroco);
                            dfTroco.setValorMaximo(valorMaxTroco);
                            DadoString dFormaTroco = new DadoString();
                            dFormaTroco.setValor(Integer.toString(formaTroco));
                            dfTroco.setFormaTroco(dFormaTroco);
                            dovFTroco.setValor(dfTroco);
                            
                            
                            Vector v = dVetorTroco.getValor();
                            v.addElement(dovFTroco);
                            dVetorTroco.setValor(v);
                            formaTroco = -1;
                            valorMaxTroco = null;
                            tipoTroco = -1; 
                            dfGenerica.setFormasTroco(dVetorTroco);
                            dfCheque.setFormasTroco(dVetorTroco);
                        
                        } 
                        
                        
                    } else if( nomeMascara.equals(FORMA_COD_MOEDA) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_COD_MOEDA");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Código da moeda <>" + valor + "<> --- D23\n");
                        
                        // Each currency code field appends one tagged entry to the cheque object's
                        // currency vector instead of replacing it, so repeated fields accumulate
                        // codes in file order.
                        DadoVetor d = dfCheque.getMoedasDisponiveis();
                        if(d == null) {
                            d = new DadoVetor();
                        }
                        
                        // Currency entries carry the same operation tag as change options.
                        DadoOpcaoVetor dado = new DadoOpcaoVetor();
                        dado.setTipoOperacao(operacao);
                        dado.setCodigo(valor);
                        
                        Vector v;
                        v = d.getValor();
                        v.addElement(dado);
                        d.setValor(v);
                        
                        dfCheque.setMoedasDisponiveis(d);
                        
                        
                        // A currency code under this mask marks the record as cheque for the
                        // inferred kind. FORMA_COD_MOEDA_FORMA below appends to the same vector
                        // but leaves the inferred kind alone.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
                    } else if( nomeMascara.equals(FORMA_COD_TIPO_COMPONENTE) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_COD_TIPO_COMPONENTE");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Código do tipo do componente <>" + valor + "<> --- D24\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        
                        
                    } else if( nomeMascara.equals(FORMA_COD_MACRO_OPERACAO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_COD_MACRO_OPERACAO");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Código da macro operação <>" + valor + "<> --- D25\n");
                        DadoString d = new DadoString();
                        d.setValor(valor);
                        
                        
                    } else if( nomeMascara.equals(FORMA_COD_MOEDA_FORMA) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_COD_MOEDA");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Código da moeda da forma <>" + valor + "<> --- D26\n");
                        
                        // Starts from the cheque object's currency vector, so codes from
                        // FORMA_COD_MOEDA and from this mask land in one list.
                        DadoVetor d = dfCheque.getMoedasDisponiveis();
                        if(d == null) {
                            d = new DadoVetor();
                        }
                        
                        DadoOpcaoVetor dado = new DadoOpcaoVetor();
                        dado.setTipoOperacao(operacao);
                        dado.setCodigo(valor);
                        
                        Vector v;
                        v = d.getValor();
                        v.addElement(dado);
                        d.setValor(v);
                        
                        dfCheque.setMoedasDisponiveis(d);
                        // The generic object is then given that same DadoVetor, holding the codes
                        // from both masks read so far.
                        dfGenerica.setMoedasDisponiveis(d);
                        
                        
                    } else if( nomeMascara.equals(FORMA_MIN_HISTORICO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_MIN_HISTORICO");
                        //Processa o campo
                        CSIBigDecimal valor = ((CampoNumerico)cc).getValor();
                        CSIDebug.println("\n\n\t\t Valor mínimo para acatamento no histórico de cheques <>" + valor + "<> --- D27\n");
                        
                        // Obtem os parâmetros
                        DadoParametrosAcatamentoCheques d = dfCheque.getParametrosChequePreDatado();
                        // The pre-dated cheque parameters are created on the first field that
                        // needs them and reused afterwards. The seven acceptance-parameter masks
                        // from here on each fill one setter of a single
                        // ParametrosAcatamentoCheques.
                        if(d == null) {
                            d = new DadoParametrosAcatamentoCheques();
                        }
                        
                        // Covers a wrapper whose value is still unset, so the parameter object
                        // exists before the setter call.
                        ParametrosAcatamentoCheques param = d.getValor();
                        if( param == null )
                            param = new ParametrosAcatamentoCheques();
                        
                        // Seta os parâmetros 
                        param.setValorMinimoAcataAprovacaoHistoricoCheques(valor);
                        
                        // Writing the parameter object back matters on first use, when d and param
                        // were just created and are not yet attached to the cheque object.
                        d.setValor(param);
                        dfCheque.setParametrosChequePreDatado(d);
                        
                        // Any acceptance parameter marks the record as cheque for the inferred
                        // kind.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
                        
                    } else if( nomeMascara.equals(FORMA_MIN_LISTA_RESTRITIVA_CHEQUES) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_MIN_LISTA_RESTRITIVA_CHEQUES");
                        //Processa o campo
                        CSIBigDecimal valor = ((CampoNumerico)cc).getValor();
                        CSIDebug.println("\n\n\t\t Valor mínimo para acatamento na lista restritiva de cheques <>" + valor + "<> --- D28\n");
                        
                        // Obtem os parâmetros
                        DadoParametrosAcatamentoCheques d = dfCheque.getParametrosChequePreDatado();
                        if(d == null) {
                            d = new DadoParametrosAcatamentoCheques();
                        }
                        
                        // The same create-or-reuse step as above. Because only one setter is
                        // called, values from earlier parameter fields are kept.
                        ParametrosAcatamentoCheques param = d.getValor();
                        if( param == null )
                            param = new ParametrosAcatamentoCheques();
                        // Seta os parâmetros 
                        param.setValorMinimoAcataAprovacaoListaRestritivaCheques(valor);
                        
                        d.setValor(param);
                        dfCheque.setParametrosChequePreDatado(d);
                        
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
                        
                    } else if( nomeMascara.equals(FORMA_MIN_CTF) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_MIN_CTF");
                        //Processa o campo
                        CSIBigDecimal valor = ((CampoNumerico)cc).getValor();
                        CSIDebug.println("\n\n\t\t Valor mínimo para acatamento CTF <>" + valor + "<> --- D29\n");
                        
                        // Obtem os parâmetros
                        DadoParametrosAcatamentoCheques d = dfCheque.getParametrosChequePreDatado();
                        if(d == null) {
                            d = new DadoParametrosAcatamentoCheques();
                        }
                        
                        ParametrosAcatamentoCheques param = d.getValor();
                        if( param == null )
                            param = new ParametrosAcatamentoCheques();
                        
                        // Seta os parâmetros 
                        param.setValorMinimoAcataAprovacaoCTF(valor);
                        
                        d.setValor(param);
                        dfCheque.setParametrosChequePreDatado(d);
                        
                        // The CTF minimum, like the other minimums, sets the inferred kind to
                        // cheque.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
                        
                    } else if( nomeMascara.equals(FORMA_MIN_LISTA_RESTRITIVA_CARTAO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_MIN_LISTA_RESTRITIVA_CARTAO");
                        //Processa o campo
                        CSIBigDecimal valor = ((CampoNumerico)cc).getValor();
                        CSIDebug.println("\n\n\t\t Valor mínimo para acatamento na lista restritiva de cartão <>" + valor + "<> --- D30\n");
                        
                        // Obtem os parâmetros
                        DadoParametrosAcatamentoCheques d = dfCheque.getParametrosChequePreDatado();
                        if(d == null) {
                            d = new DadoParametrosAcatamentoCheques();
                        }
                        
                        ParametrosAcatamentoCheques param = d.getValor();
                        if( param == null )
                            param = new ParametrosAcatamentoCheques();
                        
                        // Seta os parâmetros 
                        param.setValorMinimoAcataAprovacaoListaRestritivaCartao(valor);
                        
                        d.setValor(param);
                        dfCheque.setParametrosChequePreDatado(d);
                        
                        // The card restrictive-list minimum is also stored in the cheque
                        // acceptance parameters, and it too marks the record as cheque.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
                    } else if( nomeMascara.equals(FORMA_LIMITE_ACUMULADO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_LIMITE_ACUMULADO");
                        //Processa o campo
                        CSIBigDecimal valor = ((CampoNumerico)cc).getValor();
                        CSIDebug.println("\n\n\t\t Limite do valor acumulado em cheques <>" + valor + "<> --- D31\n");
                        
                        // Obtem os parâmetros
                        DadoParametrosAcatamentoCheques d = dfCheque.getParametrosChequePreDatado();
                        if(d == null) {
                            d = new DadoParametrosAcatamentoCheques();
                        }
                        
                        ParametrosAcatamentoCheques param = d.getValor();
                        if( param == null )
                            param = new ParametrosAcatamentoCheques();
                        
                        // Seta os parâmetros 
                        param.setLimiteValorAcumuladoCheques(valor);
                        
                        d.setValor(param);
                        dfCheque.setParametrosChequePreDatado(d);
                        
                        // The accumulated cheque limit is kept as a CSIBigDecimal; the two
                        // cheque-count limits that follow go through intValue() instead.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
                        
                    } else if( nomeMascara.equals(FORMA_LIMITE_CHEQUES_EMITIDOS) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_LIMITE_CHEQUES_EMITIDOS");
                        //Processa o campo
                        int valor = ((CampoNumerico)cc).getValor().intValue();
                        CSIDebug.println("\n\n\t\t Limite no número de cheques emitidos <>" + valor + "<> --- D32 \n");
                        
                        // Obtem os parâmetros
                        DadoParametrosAcatamentoCheques d = dfCheque.getParametrosChequePreDatado();
                        if(d == null) {
                            d = new DadoParametrosAcatamentoCheques();
                        }
                        
                        ParametrosAcatamentoCheques param = d.getValor();
                        if( param == null )
                            param = new ParametrosAcatamentoCheques();
                        
                        // Seta os parâmetros 
                        param.setLimiteNumeroChequesEmitidos(valor);
                        
                        d.setValor(param);
                        dfCheque.setParametrosChequePreDatado(d);
                        
                        // Issued-cheque and registered-cheque limits both set the inferred kind to
                        // cheque, like every parameter field in this group.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
                        
                    } else if( nomeMascara.equals(FORMA_LIMITE_CHEQUES_REGISTRADOS) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_LIMITE_CHEQUES_REGISTRADOS");
                        //Processa o campo
                        int valor = ((CampoNumerico)cc).getValor().intValue();
                        CSIDebug.println("\n\n\t\t Limite cheques registrados <>" + valor + "<> --- D34 \n");
                        
                        // Obtem os parâmetros
                        DadoParametrosAcatamentoCheques d = dfCheque.getParametrosChequePreDatado();
                        if(d == null) {
                            d = new DadoParametrosAcatamentoCheques();
                        }
                        
                        ParametrosAcatamentoCheques param = d.getValor();
                        if( param == null )
                            param = new ParametrosAcatamentoCheques();
                        
                        // Seta os parâmetros 
                        param.setLimiteChequesRegistrados(valor);
                        
                        d.setValor(param);
                        dfCheque.setParametrosChequePreDatado(d);
                        
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
                        
                    } else if( nomeMascara.equals(FORMA_PEDE_TELEFONE) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_PEDE_TELEFONE");
                        //Processa o campo
                        boolean valor = ((CampoBoolean)cc).getValor();
                        CSIDebug.println("\n\n\t\t Pede dados de telefone do cliente <>" + valor + "<> --- D35 \n");
                        
                        // Obtem os parâmetros
                        DadoParametrosDadosCheque d = dfCheque.getParametrosDadosCheque();
                        // The phone and identity flags share a separate ParametrosDadosCheque. It
                        // is created on the first of those two fields and reused by the second.
                        if(d == null) {
                            d = new DadoParametrosDadosCheque();
                        }
                        
                        ParametrosDadosCheque param = d.getValor();
                        if( param == null )
                            param = new ParametrosDadosCheque();
                        
                        // Seta os parâmetros 
                        param.setFone(valor);
                        
                        // Written back for the same reason as the acceptance parameters: on first
                        // use both wrappers are new.
                        d.setValor(param);
                        dfCheque.setParametrosDadosCheque(d);
                        
                        // The phone flag marks the record as cheque.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
                        
                    } else if( nomeMascara.equals(FORMA_PEDE_IDENTIDADE) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_PEDE_IDENTIDADE");
                        //Processa o campo
                        boolean valor = ((CampoBoolean)cc).getValor();
                        CSIDebug.println("\n\n\t\t Pede dados de identidade do cliente <>" + valor + "<> --- D36 \n");
                        
                        // Obtem os parâmetros
                        DadoParametrosDadosCheque d = dfCheque.getParametrosDadosCheque();
                        if(d == null) {
                            d = new DadoParametrosDadosCheque();
                        }
                        
                        ParametrosDadosCheque param = d.getValor();
                        if( param == null )
                            param = new ParametrosDadosCheque();
                        
                        // Seta os parâmetros 
                        param.setNumeroIdentidade(valor);
                        
                        d.setValor(param);
                        dfCheque.setParametrosDadosCheque(d);
                        
                        // The identity flag marks the record as cheque, the last cheque-specific
                        // mask before the generic data group.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaCheque;
                        
    
                        
    
//===========================================================================================
    //************************* PROCESSANDO DADOS GENÉRICOS
// PROCESSA DADOS REFERENTES AO DADO GENERICO
                    } else if( nomeMascara.equals(FORMA_CHAVE_DADO) ) {
                        // FORMA_CHAVE_DADO, FORMA_TIPO_DADO, FORMA_MASCARA_DADO and
                        // FORMA_DESCRICAO_DADO make up one generic data item. Each branch either
                        // stores its own part or, when the other three are already pending, builds
                        // the item from them plus its own value and resets all four.
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_CHAVE_DADO");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Chave do dado <>" + valor + "<> --- D37\n");
                        
                        //verifica se os demais campos do dado generico ja foram lidos
                        if(
                            (descDadoGenerico != null) && 
                            (tipoDadoGenerico != -1) && 
                            (mascDadoGenerico != null)
                        ) {
                            //pega o vetor de dados genericos
                            DadoVetor d = dfGenerica.getDadosGenericos();
                            // Generic items go only to the generic object's vector, which is
                            // created with the first completed item.
                            if(d == null) {
                                d = new DadoVetor();
                            }
                            
                            //pega o conteudo do vetor de dados genericos
                            Vector vetor = d.getValor();
                            // Covers a vector wrapper that holds no list yet.
                            if (vetor == null) {
                                vetor = new Vector();
                            }
                            
                            //constroi o dado que representa o dado generico
                            DadoGenerico dadoGen = new DadoGenerico(
                                valor,
                                descDadoGenerico,
                                tipoDadoGenerico,
                                mascDadoGenerico
                            );
                            
                            //coloca o dado generico dentro de uma operacao que, por sua vez, será
                            //colocada dentro do vetor de dados genericos
                            DadoOpcaoVetorDadoGenerico dadoOpcao = new DadoOpcaoVetorDadoGenerico();
                            dadoOpcao.setValor(dadoGen);
                            
                            //Coloca o dado generico no vetor de dados genericos
                            vetor.addElement(dadoOpcao);
                            d.setValor(vetor);
                            // Set back on the generic object so a newly created vector is
                            // attached; later items reuse it.
                            dfGenerica.setDadosGenericos(d);
                            
                            
                            //Reseta todas as variaveis que mantiveram as 
                            //informacoes do atual dado generico
                            descDadoGenerico = null;
                            // Resetting all four parts starts the next item. Unlike the change
                            // option, a part repeated before completion simply replaces the
                            // pending one. Example: key A, key B, type 1, mask M, description D
                            // yields one item with key B.
                            chaveDadoGenerico = null;
                            tipoDadoGenerico = -1;
                            mascDadoGenerico = null;
                        }
                        else {
                            // Otherwise the key waits for the other parts; a second key before
                            // completion replaces it.
                            chaveDadoGenerico = valor;
                        }
                        
                        
                        // Every generic data field, whether it completes an item or not, marks the
                        // record as generic for the inferred kind.
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_TIPO_DADO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_TIPO_DADO");
                        //Processa o campo
                        int valor = ((CampoNumerico)cc).getValor().intValue();
                        CSIDebug.println("\n\n\t\t Tipo de Dado <>" + valor + "<> --- D38\n");
                        
                        //verifica se os demais campos do dado generico ja foram lidos
                        if(
                            (descDadoGenerico != null) && 
                            (mascDadoGenerico != null) && 
                            (chaveDadoGenerico != null)
                        ) {
                            //pega o vetor de dados genericos
                            DadoVetor d = dfGenerica.getDadosGenericos();
                            // Same vector handling as in the key branch; only the order of
                            // arguments to DadoGenerico differs, with this field's value in the
                            // type slot.
                            if(d == null) {
                                d = new DadoVetor();
                            }
                            
                            //pega o conteudo do vetor de dados genericos
                            Vector vetor = d.getValor();
                            if (vetor == null) {
                                vetor = new Vector();
                            }
                            
                            //constroi o dado que representa o dado generico
                            DadoGenerico dadoGen = new DadoGenerico(
                                chaveDadoGenerico,
                                descDadoGenerico,
                                valor,
                                mascDadoGenerico
                            );
                            
                            //coloca o dado generico dentro de uma operacao que, por sua vez, será
                            //colocada dentro do vetor de dados genericos
                            DadoOpcaoVetorDadoGenerico dadoOpcao = new DadoOpcaoVetorDadoGenerico();
                            dadoOpcao.setValor(dadoGen);
                            
                            //Coloca o dado generico no vetor de dados genericos
                            vetor.addElement(dadoOpcao);
                            d.setValor(vetor);
                            dfGenerica.setDadosGenericos(d);
                            
                            
                            //Reseta todas as variaveis que mantiveram as 
                            //informacoes do atual dado generico
                            descDadoGenerico = null;
                            chaveDadoGenerico = null;
                            tipoDadoGenerico = -1;
                            mascDadoGenerico = null;
                        }
                        else {
                            // Because -1 is the unset marker, a type of -1 read here leaves the
                            // part looking unread, and the item cannot complete through it.
                            tipoDadoGenerico = valor;
                        }
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_MASCARA_DADO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_MASCARA_DADO");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Mascara do Dado <>" + valor + "<> --- D39\n");
                        
                        //verifica se os demais campos do dado generico ja foram lidos
                        if(
                            (descDadoGenerico != null) && 
                            (tipoDadoGenerico != -1) && 
                            (chaveDadoGenerico != null)
                        ) {
                            //pega o vetor de dados genericos
                            DadoVetor d = dfGenerica.getDadosGenericos();
                            // The mask branch builds the item with its own value in the mask slot
                            // and the pending key, description and type.
                            if(d == null) {
                                d = new DadoVetor();
                            }
                            
                            //pega o conteudo do vetor de dados genericos
                            Vector vetor = d.getValor();
                            if (vetor == null) {
                                vetor = new Vector();
                            }
                            
                            //constroi o dado que representa o dado generico
                            DadoGenerico dadoGen = new DadoGenerico(
                                chaveDadoGenerico,
                                descDadoGenerico,
                                tipoDadoGenerico,
                                valor
                            );
                            
                            //coloca o dado generico dentro de uma operacao que, por sua vez, será
                            //colocada dentro do vetor de dados genericos
                            DadoOpcaoVetorDadoGenerico dadoOpcao = new DadoOpcaoVetorDadoGenerico();
                            dadoOpcao.setValor(dadoGen);
                            
                            //Coloca o dado generico no vetor de dados genericos
                            vetor.addElement(dadoOpcao);
                            d.setValor(vetor);
                            dfGenerica.setDadosGenericos(d);
                            
                            
                            //Reseta todas as variaveis que mantiveram as 
                            //informacoes do atual dado generico
                            descDadoGenerico = null;
                            chaveDadoGenerico = null;
                            tipoDadoGenerico = -1;
                            mascDadoGenerico = null;
                        }
                        else {
                            // Stored only while at least one of the other three parts is still
                            // missing.
                            mascDadoGenerico = valor;
                        }
                        
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else if( nomeMascara.equals(FORMA_DESCRICAO_DADO) ) {
                        CSIDebug.println("MapeadorFormaRecebimento.Entrada()  ------> Vo processar os dados --> FORMA_DESCRICAO_DADO");
                        //Processa o campo
                        String valor = ((CampoString)cc).getValor();
                        CSIDebug.println("\n\n\t\t Descricao do dado <>" + valor + "<> --- D40\n");
                        
                        //verifica se os demais campos do dado generico ja foram lidos
                        if(
                            (chaveDadoGenerico != null) && 
                            (tipoDadoGenerico != -1) && 
                            (mascDadoGenerico != null)
                        ) {
                            //pega o vetor de dados genericos
                            DadoVetor d = dfGenerica.getDadosGenericos();
                            // The description branch builds the item with its own value in the
                            // description slot.
                            if(d == null) {
                                d = new DadoVetor();
                            }
                            
                            //pega o conteudo do vetor de dados genericos
                            Vector vetor = d.getValor();
                            if (vetor == null) {
                                vetor = new Vector();
                            }
                            
                            //constroi o dado que representa o dado generico
                            DadoGenerico dadoGen = new DadoGenerico(
                                chaveDadoGenerico,
                                valor,
                                tipoDadoGenerico,
                                mascDadoGenerico
                            );
                            
                            //coloca o dado generico dentro de uma operacao que, por sua vez, será
                            //colocada dentro do vetor de dados genericos
                            DadoOpcaoVetorDadoGenerico dadoOpcao = new DadoOpcaoVetorDadoGenerico();
                            dadoOpcao.setValor(dadoGen);
                            
                            //Coloca o dado generico no vetor de dados genericos
                            vetor.addElement(dadoOpcao);
                            d.setValor(vetor);
                            dfGenerica.setDadosGenericos(d);
                            
                            
                            //Reseta todas as variaveis que mantiveram as 
                            //informacoes do atual dado generico
                            descDadoGenerico = null;
                            chaveDadoGenerico = null;
                            tipoDadoGenerico = -1;
                            mascDadoGenerico = null;
                        }
                        else {
                            // Kept pending until the key, type and mask have all been read.
                            descDadoGenerico = valor;
                        }
                        
                        tipoRecebimentoPeloMapeamento = valorCampoTipoFormaGenerica;
                        
                        
                    } else {
                        // Unknown mask names are logged and ignored; they neither throw nor change
                        // the inferred kind.
                        CSIDebug.println("A mascara do campo que encontramos eh ========== <>"+nomeMascara+"<>");
                        CSIDebug.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                        CSIDebug.println("+ Error: mapeando valor do dicionario que nao possui implementaçaõ no mapeamento +");
                        CSIDebug.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                    }
                }
            }
            
            else if(campos[i] instanceof CampoTipo){
                // An explicit type field. If several appear, the last one read wins.
                CampoTipo ct = (CampoTipo)campos[i];
                tipoRecebimento = ct.getValor();
                CSIDebug.println("========== TIPO FORMA DE RECEBIMENTO = " + tipoRecebimento);
            }
        }

        // Always registration type 18, whatever the fields contain.
        setTipoCadastro(18);
        
        CSIDebug.println("\t\t=====> tipoRecebimento = " + tipoRecebimento);
        CSIDebug.println("\t\t=====> tipoRecebimentoPeloMapeamento = " + tipoRecebimentoPeloMapeamento);

        CSIDebug.println("## MapeadorDadosFormaRecebimento.entrada() =====> valida o código mix da forma");
        
        // Resolution rules: an inferred generic kind defers to the explicit type field when one is
        // present. An inferred cheque kind must match the explicit field, ignoring case, or the
        // record is rejected.
        String tipoRecebimentoFinal = null;
        
        // A case-insensitive comparison with the generic description tells whether any
        // kind-specific field moved the inferred kind away from its starting value.
        if(tipoRecebimentoPeloMapeamento.equalsIgnoreCase(valorCampoTipoFormaGenerica)){
            CSIDebug.println("## MapeadorDadosFormaRecebimento.entrada() =====> tipo do recebimento pelo mapeamento igual ao default");
            // Here the explicit field wins outright, whatever it names. Example: a record with
            // only common fields plus a type field equal to the cheque description returns the
            // cheque object.
            if(tipoRecebimento != null){
                CSIDebug.println("## MapeadorDadosFormaRecebimento.entrada() =====> tem campo tipo, usa campo tipo");
                tipoRecebimentoFinal = tipoRecebimento;
            }
            else{
                CSIDebug.println("## MapeadorDadosFormaRecebimento.entrada() =====> não tem campo tipo, usa o valor default mesmo");
                tipoRecebimentoFinal = tipoRecebimentoPeloMapeamento;
            }
        }
        else{
            CSIDebug.println("## MapeadorDadosFormaRecebimento.entrada() =====> tipo do recebimento pelo mapeamento nao eh igual ao default");
            // equalsIgnoreCase returns false for a null argument, so a cheque-inferred record
            // without a type field is rejected. Example: FORMA_MIN_CTF with no CampoTipo throws,
            // while the same record with a type field matching the cheque description returns the
            // cheque object.
            if(tipoRecebimentoPeloMapeamento.equalsIgnoreCase(tipoRecebimento)){
                CSIDebug.println("## MapeadorDadosFormaRecebimento.entrada() =====> consistente");
                tipoRecebimentoFinal = tipoRecebimentoPeloMapeamento;
            }
            else{
                CSIDebug.println("## MapeadorDadosFormaRecebimento.entrada() =====> inconsistente");
                // Thrown without a message, unlike the SDIPE02 duplicate-part errors above.
                throw new SDIConsistencyException();
            }
        }

        // The object is chosen by the resolved kind, ignoring case; generic is checked first.
        if(tipoRecebimentoFinal.equalsIgnoreCase(valorCampoTipoFormaGenerica)){
            CSIDebug.println("@#@ forma generica");
            return dfGenerica;
        }
        else if(tipoRecebimentoFinal.equalsIgnoreCase(valorCampoTipoFormaCheque)){
            CSIDebug.println("@#@ forma cheque");
            return dfCheque;
        }
        else{
            CSIDebug.println("@#@ nenhuma forma");
            // Reached when an explicit type field, accepted because the inferred kind was generic,
            // names neither configured description. The caller then receives null rather than an
            // exception.
            return null;
        }

        
    }

    /**
     * Reports the code stored by the last entrada() or setOperacao() call, or -1 before either has
     * run.
     */
    public int getOperacao() {
        return tipoOperacao;
    }

    /**
     * Returns 18 both before and after entrada(), since the field starts at 18 and entrada() sets
     * 18.
     */
    public int getTipoCadastro() {
        return tipoCadastro;
    }

    /**
     * Looks up both descriptions before marking the cache as filled. If the second lookup throws,
     * the first value stays set but the flag stays false, so the next call repeats both lookups.
     */
    private void inicializaCamposTipo() throws ExcecaoObjetoInexistente{
        valorCampoTipoFormaGenerica = ConfiguracoesEntradaSDI.getDescricao(FORMA_RECEBIMENTO_GENERICA);
        valorCampoTipoFormaCheque = ConfiguracoesEntradaSDI.getDescricao(FORMA_RECEBIMENTO_CHEQUE);
        inicializouCamposTipo = true;
    }

    /**
     * entrada() also calls this with the code it derives, so a value set here beforehand is
     * replaced on the next entrada() call.
     */
    public void setOperacao(int newOperacao) {
        tipoOperacao = newOperacao;
    }

    /**
     * Private; only entrada() calls it, always with 18.
     */
    private void setTipoCadastro(int tipo){
        tipoCadastro = tipo;
    }

}
