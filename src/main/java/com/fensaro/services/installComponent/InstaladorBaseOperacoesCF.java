/*
 * Installs the operations data for the component in a fixed order: status events, PDV states,
 * currencies, macro operations, the pairs that bind a macro operation to a PDV state, and finally
 * the keys with the pairs each key may trigger. Later steps read back what earlier ones stored.
 * Pairs fetch their PDV states and macro operations by key, and keys fetch their pairs by first
 * state plus operation code. instalarEventosStatus, instalarEstadoMacroOperacoes and
 * instalarTeclas each open a transaction on getCadastroBancoOperacoes, update each record or
 * include it on ExcecaoObjetoInexistente, then commit. The key array's index order is shared by
 * criarTeclas and instalarTeclas.
 */
package com.fensaro.services.installComponent;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Installs the base operation data for this component; each step is delegated to the inherited
 * instalar* methods, which may throw ExcecaoErroCAD. The macro operations
 * (instalarMacroOperacoes) are each configuration's own: the subclasses install them.
 */
public abstract class InstaladorBaseOperacoesCF extends InstaladorBaseOperacoesComponente
{

  /**
   * The order of these calls matters. instalarEstadoMacroOperacoes fetches PDV states from
   * getCadastroEstadosPDV and macro operations from getCadastroEventos. instalarTeclas then
   * fetches the pairs that instalarEstadoMacroOperacoes saved and committed. An ExcecaoErroCAD
   * from any step ends the sequence, and the remaining steps do not run. An Error thrown by
   * instalarTeclas is not an ExcecaoErroCAD and passes straight through to the caller.
   */
  public void instalarBase()
  throws ExcecaoErroCAD
  {
    CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
    CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

    CSIDebug.println("\tVou instalar eventos de status...");
    // Writes the nine status events ES01 to ES09 into the same events cadastro that
    // instalarEstadoMacroOperacoes later searches, by three-character code, for the macro
    // operations of its pairs.
    instalarEventosStatus();

    CSIDebug.println("\tInstalando Estados");
    // Has to run before instalarEstadoMacroOperacoes, which looks up eleven PDV states by name
    // before it builds any pair. Running the whole install a second time is tolerated here,
    // because instalarEstados prints a message on ExcecaoObjetoJaExistente instead of failing.
    instalarEstados();

    CSIDebug.println("\tVou instalar as moedas ");
    // Nothing else in this class reads what instalarMoedas writes.
    instalarMoedas();

    CSIDebug.println("\tinstalando macro operacoes");
    // Runs before instalarEstadoMacroOperacoes. Every pair there fetches its MacroOperacao from
    // cadastroEventos by a code such as "001" and casts it. One code that cannot be found or cast
    // makes that whole step fail with a generic ExcecaoErroCAD.
    instalarMacroOperacoes();

    CSIDebug.println("\tinstalando estado macro operacoes");
    // Saves the state/macro-operation pairs that instalarTeclas reads back one by one through
    // repEstadosMacroOperacoes.busca with the same first state and code.
    instalarEstadoMacroOperacoes();

    CSIDebug.println("\tVou instalar teclas ");
    // Kept last because the keys can only be wired once every pair they reference has been saved
    // and committed by the previous step.
    instalarTeclas();

    CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
  }

  /** Cria um array com as teclas passíveis de utilização */
  protected Tecla[] criarTeclas()
  throws ExcecaoErroCAD
  {
    // Positions in the returned array are shared with instalarTeclas, which attaches pairs to keys
    // by hard-coded index: tecla[0] is ENTRA, tecla[1] is VOLTA, tecla[26] is PROCESSA_LOTE, and
    // so on. Inserting, removing or reordering an entry here moves every pair wired to the later
    // indexes onto a different key without any error.
    CSIDebug.println("Criando teclas do PDV...");
    // The size 67 matches the highest index filled below, 66. Adding a key means raising this
    // number. A slot left unassigned stays null, and the save loop in instalarTeclas passes every
    // slot, null or not, to cadTeclas.
    Tecla tecla[] = new Tecla[67];

    // Each key is built from a name and an int. The int is 1 for every entry in this method except
    // SCANNER at index 4. ENTRA collects the most pairs in instalarTeclas, eight in all, one for
    // each of eight different first states.
    tecla[0] = new Tecla( "ENTRA", 1);
    // Descriptions are not literal text. Each comes from Mensagens.getDescricao with a message
    // code, so the text a key shows depends on the message tables rather than on this file.
    tecla[0].setDescricao( Mensagens.getDescricao( "INST113" ) );

    // VOLTA at index 1 is wired in instalarTeclas to seven pairs. These are RECEBIMENTO/"018",
    // CONSULTA_DISPONIVEL/"035", the three "095" pairs, and "018" for both RECEB_PAGAMENTO states.
    tecla[1] = new Tecla( "VOLTA", 1);
		tecla[1].setDescricao( Mensagens.getDescricao( "INST114" ) );

    tecla[2] = new Tecla( "TOTAL", 1);
		tecla[2].setDescricao( Mensagens.getDescricao( "INST115" ) );

    // DINHEIRO at index 3 carries two pairs: RECEBIMENTO/"007", which needs authorization, and
    // DISPONIVEL/"062".
    tecla[3] = new Tecla( "DINHEIRO", 1);
		tecla[3].setDescricao( Mensagens.getDescricao( "INST116" ) );

    // SCANNER is the only key built with 2 as its second argument.
    tecla[4] = new Tecla( "SCANNER", 2);
		tecla[4].setDescricao( Mensagens.getDescricao( "INST117" ) );

    // X at index 5 is wired only to CONSULTA_DISPONIVEL/"078", the pair that keeps
    // CONSULTA_DISPONIVEL as both its states.
    tecla[5] = new Tecla( "X", 1);
		tecla[5].setDescricao( Mensagens.getDescricao( "INST118" ) );

    // FX and FZ at indexes 6 and 7 take "009" (DISPONIVEL) and "010" (FECHADO_PARCIAL). FZ also
    // gets DISPONIVEL/"119", the pair stored from slot 162.
    tecla[6] = new Tecla( "FX", 1);
		tecla[6].setDescricao( Mensagens.getDescricao( "INST119" ) );

    tecla[7] = new Tecla( "FZ", 1);
		tecla[7].setDescricao( Mensagens.getDescricao( "INST120" ) );

    // REABERTURA at index 8 is wired to FECHADO_PARCIAL/"002", the pair stored from slot 1.
    tecla[8] = new Tecla( "REABERTURA", 1);
		tecla[8].setDescricao( Mensagens.getDescricao( "INST121" ) );

    // FUNCAO is the only entry built as TeclaFuncao. Because the array's element type is Tecla,
    // instalarTeclas handles it like any other key when saving.
    tecla[9] = new TeclaFuncao("FUNCAO", 1);
		tecla[9].setDescricao( Mensagens.getDescricao( "INST122" ) );

    // CHEQUE and CHEQUEPRE at indexes 10 and 11 each get three pairs. CHEQUE gets "014" and
    // CHEQUEPRE gets "015", each for RECEBIMENTO and for both RECEB_PAGAMENTO states.
    tecla[10] = new Tecla( "CHEQUE", 1);
		tecla[10].setDescricao( Mensagens.getDescricao( "INST123" ) );

    tecla[11] = new Tecla( "CHEQUEPRE", 1);
		tecla[11].setDescricao( Mensagens.getDescricao( "INST124" ) );

    // CUPOM and CONVENIO at indexes 12 and 13 take the RECEBIMENTO pairs "016" and "017", both
    // marked as needing authorization.
    tecla[12] = new Tecla( "CUPOM", 1);
		tecla[12].setDescricao( Mensagens.getDescricao( "INST125" ) );

    tecla[13] = new Tecla( "CONVENIO", 1);
		tecla[13].setDescricao( Mensagens.getDescricao( "INST126" ) );

    // DOLAR, EURO and PLANOS POR FAIXA at indexes 14 to 16 take the RECEBIMENTO pairs "020", "021"
    // and "019" respectively. None of these three pairs gets an accessibility block.
    tecla[14] = new Tecla( "DOLAR", 1);
		tecla[14].setDescricao( Mensagens.getDescricao( "INST127" ) );

    tecla[15] = new Tecla( "EURO", 1);
		tecla[15].setDescricao( Mensagens.getDescricao( "INST128" ) );

    tecla[16] = new Tecla( "PLANOS POR FAIXA", 1);
		tecla[16].setDescricao( Mensagens.getDescricao( "INST129" ) );

    // REPETE at index 17 is wired to the "077" pairs of three states: RECEBIMENTO,
    // RECEB_PAGAMENTO_CONTA and RECEB_PAGAMENTO_CONTA_NEGOCIADA.
    tecla[17] = new Tecla( "REPETE", 1);
    tecla[17].setDescricao( Mensagens.getDescricao( "INST147" ) );


    // CONSULTA ITEM at index 18 takes DISPONIVEL/"034", the pair whose second state is
    // CONSULTA_DISPONIVEL.
    tecla[18] = new Tecla( "CONSULTA ITEM", 1);
    tecla[18].setDescricao( Mensagens.getDescricao( "INST148" ) );

    // CANCELA_ITEM at index 19 shares its two pairs, DISPONIVEL/"048" and RECEBIMENTO/"049", with
    // CANCELA_QUALQUER_ITEM at index 28.
    tecla[19] = new Tecla( "CANCELA_ITEM", 1);
    tecla[19].setDescricao( Mensagens.getDescricao( "INST149" ) );

    // CARREGA_ARQUIVO at index 20 takes "030" in DISPONIVEL, FECHADO_PARCIAL and FECHADO. Each of
    // these three pairs keeps one state as both its first and second state.
    tecla[20] = new Tecla( "CARREGA_ARQUIVO", 1);
    tecla[20].setDescricao( Mensagens.getDescricao( "INST158" ) );

    tecla[21] = new Tecla( "SUBTOTAL", 1);
    tecla[21].setDescricao( Mensagens.getDescricao( "INST159" ) );

    // TEFDEBITO at index 22 gets only RECEBIMENTO/"039". TEFCREDITO at index 23 gets the "040"
    // pair of RECEBIMENTO and of both RECEB_PAGAMENTO states.
    tecla[22] = new Tecla( "TEFDEBITO", 1);
    tecla[22].setDescricao( Mensagens.getDescricao( "INST160" ) );

    tecla[23] = new Tecla( "TEFCREDITO", 1);
    tecla[23].setDescricao( Mensagens.getDescricao( "INST161" ) );

    // CARREGA_BASE_AUTO at index 24 takes "043" in three states: DISPONIVEL, FECHADO and
    // FECHADO_PARCIAL.
    tecla[24] = new Tecla( "CARREGA_BASE_AUTO", 1);
    tecla[24].setDescricao( Mensagens.getDescricao( "INST163" ) );

    tecla[25] = new Tecla( "RESGATE_PEDIDO", 1);
    tecla[25].setDescricao( Mensagens.getDescricao( "RESGATE PEDIDO" ) );

    // PROCESSA_LOTE at index 26 is the key wired to "044" in five states: FECHADO,
    // FECHADO_PARCIAL, DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL.
    tecla[26] = new Tecla( "PROCESSA_LOTE", 1);
    tecla[26].setDescricao( Mensagens.getDescricao( "INST245" ) );

    tecla[27] = new Tecla( "DESCONTO_VENDA", 1);
    tecla[27].setDescricao( Mensagens.getDescricao( "INST205" ) );

    // CANCELA_QUALQUER_ITEM at index 28 ends up with four pairs. Two are "101" for the two
    // RECEB_PAGAMENTO states, and two are borrowed from CANCELA_ITEM.
    tecla[28] = new Tecla( "CANCELA_QUALQUER_ITEM", 1);
    tecla[28].setDescricao( Mensagens.getDescricao( "INST206" ) );

    // UPLOAD_BASE at index 29 and EMITE_LEITURA at index 30 take "053" in three states and
    // DISPONIVEL/"055" respectively.
    tecla[29] = new Tecla( "UPLOAD_BASE", 1);
    tecla[29].setDescricao( Mensagens.getDescricao( "INST207" ) );

    tecla[30] = new Tecla( "EMITE_LEITURA", 1);
    tecla[30].setDescricao( Mensagens.getDescricao( "INST210" ) );

    // PAUSA at index 31 carries both pairs that link DISPONIVEL and PAUSA: "056" with first state
    // DISPONIVEL and "057" with first state PAUSA.
    tecla[31] = new Tecla( "PAUSA", 1);
    tecla[31].setDescricao( Mensagens.getDescricao( "INST208" ) );

    tecla[32] = new Tecla( "VENDA SECAO", 1);
    tecla[32].setDescricao( Mensagens.getDescricao( "INST209" ) );

    // REABERTURAR, FXR and FZR at indexes 33 to 35 are wired to "059" (FECHADO_PARCIAL), "060"
    // (DISPONIVEL) and "061" (FECHADO_PARCIAL).
    tecla[33] = new Tecla( "REABERTURAR", 1);
		tecla[33].setDescricao( Mensagens.getDescricao( "INST246" ) );

    tecla[34] = new Tecla( "FXR", 1);
		tecla[34].setDescricao( Mensagens.getDescricao( "INST247" ) );

    tecla[35] = new Tecla( "FZR", 1);
		tecla[35].setDescricao( Mensagens.getDescricao( "INST248" ) );

    tecla[36] = new Tecla( "VENDA_VENDEDOR", 1);
		tecla[36].setDescricao( Mensagens.getDescricao( "INST250" ) );

    // SANGRIA at index 37 is wired only to DISPONIVEL/"064", a pair marked as needing
    // authorization.
    tecla[37] = new Tecla( "SANGRIA", 1);
		tecla[37].setDescricao( Mensagens.getDescricao( "INST251" ) );

    tecla[38] = new Tecla( "DELIVERY", 1);
		tecla[38].setDescricao( Mensagens.getDescricao( "INST252" ) );

    // TICKET_ON_LINE and ASSOCIADO at indexes 39 and 40 take RECEBIMENTO/"067" and
    // RECEBIMENTO/"070".
    tecla[39] = new Tecla( "TICKET_ON_LINE", 1);
		tecla[39].setDescricao( Mensagens.getDescricao( "INST255" ) );

    tecla[40] = new Tecla( "ASSOCIADO", 1);
		tecla[40].setDescricao( Mensagens.getDescricao( "INST257" ) );

    tecla[41] = new Tecla( "PRE_VENDA_ATIVA", 1);
		tecla[41].setDescricao( Mensagens.getDescricao( "INST253" ) );

    tecla[42] = new Tecla( "VENDA_VENDEDOR_PRE_VENDA_ATIVA", 1);
		tecla[42].setDescricao( Mensagens.getDescricao( "INST256" ) );

    // ABERTURA_REMOTA at index 43 receives the same FECHADO/"001" pair object as ENTRA, so both
    // keys carry that operation for FECHADO.
    tecla[43] = new Tecla( "ABERTURA_REMOTA", 1);
		tecla[43].setDescricao( Mensagens.getDescricao( "INST261" ) );

    // EXIBE_PLANOS at index 44 takes RECEBIMENTO/"079". POWER_OFF at index 45 takes FECHADO/"080"
    // and FECHADO_PARCIAL/"081". FIDELIZACAO at index 46 takes RECEBIMENTO/"084".
    tecla[44] = new Tecla( "EXIBE_PLANOS", 1);
        tecla[44].setDescricao( Mensagens.getDescricao( "INST264" ) );

    tecla[45] = new Tecla( "POWER_OFF", 1);
        tecla[45].setDescricao( Mensagens.getDescricao( "INST265" ) );

    tecla[46] = new Tecla("FIDELIZACAO", 1);
        tecla[46].setDescricao( Mensagens.getDescricao( "INST269" ) );

    tecla[47] = new Tecla("PRE_PEDIDO", 1);
        tecla[47].setDescricao( Mensagens.getDescricao( "INST270" ) );

    // PAGTO_CONTA at index 48 takes DISPONIVEL/"086", the pair whose second state is
    // PAGAMENTO_CONTA.
    tecla[48] = new Tecla("PAGTO_CONTA", 1);
        tecla[48].setDescricao( Mensagens.getDescricao( "INST279" ) );

    tecla[49] = new Tecla("FINANCIAMENTO", 1);
        tecla[49].setDescricao( Mensagens.getDescricao( "INST272" ) );

    // CARTAO_OFF at index 50 carries "107" for RECEBIMENTO and for both RECEB_PAGAMENTO states.
    tecla[50] = new Tecla("CARTAO_OFF", 1);
        tecla[50].setDescricao( Mensagens.getDescricao( "INST273" ) );

    // VOUCHER, BOLETO, ANTECIPADO, TROCA and PROMOCIONAL at indexes 51 to 55 take the RECEBIMENTO
    // pairs "090" to "094" in that order, one code per key.
    tecla[51] = new Tecla("VOUCHER", 1);
        tecla[51].setDescricao( Mensagens.getDescricao( "INST274" ) );

    tecla[52] = new Tecla("BOLETO", 1);
        tecla[52].setDescricao( Mensagens.getDescricao( "INST275" ) );

    tecla[53] = new Tecla("ANTECIPADO", 1);
        tecla[53].setDescricao( Mensagens.getDescricao( "INST276" ) );

    tecla[54] = new Tecla("TROCA", 1);
        tecla[54].setDescricao( Mensagens.getDescricao( "INST277" ) );

    tecla[55] = new Tecla("PROMOCIONAL", 1);
        tecla[55].setDescricao( Mensagens.getDescricao( "INST278" ) );

    // PAGTO_CONTA_NEGOCIADA and TELEVENDA at indexes 56 and 57 take DISPONIVEL/"096" and
    // DISPONIVEL/"098". These pairs lead into PAGAMENTO_CONTA_NEGOCIADA and TELEVENDA.
    tecla[56] = new Tecla("PAGTO_CONTA_NEGOCIADA", 1);
        tecla[56].setDescricao( Mensagens.getDescricao( "INST280" ) );

    tecla[57] = new Tecla("TELEVENDA", 1);
        tecla[57].setDescricao( Mensagens.getDescricao( "INST281" ) );

    // REEMBOLSO and IMPRESSAO_PAGAMENTOS at indexes 58 and 59 take DISPONIVEL/"102" and
    // DISPONIVEL/"103".
    tecla[58] = new Tecla("REEMBOLSO", 1);
        tecla[58].setDescricao( Mensagens.getDescricao( "INST282" ) );

    tecla[59] = new Tecla("IMPRESSAO_PAGAMENTOS", 1);
        tecla[59].setDescricao( Mensagens.getDescricao( "INST363" ) );

    // PANAMERICANO, CONTINENTAL and LOSANGO at indexes 60 to 62 take the RECEBIMENTO pairs "104",
    // "105" and "106", all marked as needing authorization.
    tecla[60] = new Tecla("PANAMERICANO", 1);
        tecla[60].setDescricao( Mensagens.getDescricao( "INST284" ) );

    tecla[61] = new Tecla("CONTINENTAL", 1);
        tecla[61].setDescricao( Mensagens.getDescricao( "INST285" ) );

    tecla[62] = new Tecla("LOSANGO", 1);
        tecla[62].setDescricao( Mensagens.getDescricao( "INST286" ) );

    tecla[63] = new Tecla("CARTOFF", 1);
        tecla[63].setDescricao( Mensagens.getDescricao( "INST287" ) );

    tecla[64] = new Tecla("IMPRESSAO_VENDA_ASSISTIDA", 1);
        tecla[64].setDescricao( Mensagens.getDescricao( "INST364" ) );

    // ABERTURA_GAVETA at index 65 is wired to "117" in FECHADO_PARCIAL and DISPONIVEL. Both pairs
    // need authorization.
    tecla[65] = new Tecla("ABERTURA_GAVETA", 1);
        tecla[65].setDescricao( Mensagens.getDescricao( "INST365" ) );

    tecla[66] = new Tecla("TECLA_PAGTO_PRE_PAGO", 1);
        tecla[66].setDescricao( Mensagens.getDescricao( "INST366" ) );

    // Every call builds new Tecla objects. The flows that instalarTeclas adds belong only to the
    // array from that call.
    return (tecla);
  }

  /**
   * Installs the macro-operation states and their access limits, updating the
   * ones that already exist and including the missing ones.
   */
  public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD 
  {
     CSIDebug.println ("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");

     // The outer catch turns ExcecaoCADFatal into ExcecaoErroCAD. Inside the inner try, any
     // Exception is caught first by the inner catch, so the outer one mainly covers the two
     // cadastro lookups made before that try.
     try
     {
        // Both cadastros are fetched once and reused. cadastroEventos supplies every
        // MacroOperacao. cadastroEstados is where each pair is searched, updated or included.
        CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();  
        CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();  

        try
        {
           CSIDebug.println ("PONTO1");
           // Opens the transaction that the commit after the save loop closes. The argument 7 is
           // the same value passed by the other install steps in this class.
           getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
           
           //Estados do PDV
           EstadoPDV estFechado     = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));   
           // estAberto is the PDV state named "FECHADO_PARCIAL". Every pair below that uses
           // estAberto refers to that state, and instalarTeclas rebuilds it as estadoAberto from
           // the same name.
           EstadoPDV estAberto      = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));   
           EstadoPDV estDisponivel  = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));   
           EstadoPDV estPausa       = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));      
           EstadoPDV estRecebimento = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));      
           // CONSULTA_DISPONIVEL is the first state of the "032", "035", "044" and "078" pairs,
           // and the second state of the DISPONIVEL/"034" pair.
           EstadoPDV estConsultaDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));      
           EstadoPDV estPagamentoConta = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));      
           EstadoPDV estPagamentoContaNegociada = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));      
           EstadoPDV estTelevendas = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));      
           // The two RECEB_PAGAMENTO states are the second states of the "087" and "097" pairs.
           // They are the first state of their own "014", "015", "018", "040", "077", "100", "101"
           // and "107" pairs.
           EstadoPDV estRecebPagConta = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));      
           EstadoPDV estRecebPagContaNg = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));      

           CSIDebug.println ("PONTO2");
           
           //Acessibilidades
           CSIBigDecimal valorLimite = new CSIBigDecimal("20000", 2);
           // All three accessibility entries share one limit object and differ only by their
           // codes, "2", "12" and "8". instalarEventosStatus builds the same three codes and limit
           // separately for the status events.
           AcessibilidadeComLimite caixa = new AcessibilidadeComLimite("2", valorLimite);
           AcessibilidadeComLimite gerente = new AcessibilidadeComLimite("12", valorLimite);
           // These three objects are passed to every pair that gets an accessibility block, so all
           // such pairs are given the same instances.
           AcessibilidadeComLimite autorizador = new AcessibilidadeComLimite("8", valorLimite);
        
           //Macro Operacoes
           EstadoMacroOperacao estadosMacroOperacoes[] = new EstadoMacroOperacao[164];

           // The array below is sparse. Only some of its 164 slots are filled, and a slot index is
           // only the position in the save order. Slots left null are skipped by the save loop.
           // The highest usable slot is 163, which is filled out of order and so is processed
           // last.
           CSIDebug.println ("PONTO2");
// 0            
           estadosMacroOperacoes[0] = new EstadoMacroOperacao(estFechado, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("001")));
	   // Pair 0 is keyed by its first state, FECHADO, and code "001"; instalarTeclas fetches it
	   // with that key as est1. Each accessibility block like this one adds the three shared
	   // entries and then marks the pair as needing authorization.
	   estadosMacroOperacoes[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   // Pairs that never call setPrecisaAutorizar keep whatever EstadoMacroOperacao's constructor
	   // sets. Pairs 147 to 150 are the only ones that set it explicitly to false.
	   estadosMacroOperacoes[0].setPrecisaAutorizar(true);
           CSIDebug.println ("PONTO3");
// 1            
           estadosMacroOperacoes[1] = new EstadoMacroOperacao(estAberto, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("002")));
	   // Pair 1 has first state FECHADO_PARCIAL, second state DISPONIVEL and code "002". It is the
	   // pair wired to REABERTURA.
	   estadosMacroOperacoes[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[1].setPrecisaAutorizar(true);
// 6            
           estadosMacroOperacoes[6] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("007")));
	   // Pairs 6 and 7 both have first state RECEBIMENTO and second state DISPONIVEL but differ by
	   // code, "007" and "008". Only pair 6 gets the accessibility block and authorization flag.
	   estadosMacroOperacoes[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[6].setPrecisaAutorizar(true);
// 7            
           estadosMacroOperacoes[7] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("008")));
// 8            
           estadosMacroOperacoes[8] = new EstadoMacroOperacao(estDisponivel, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("009")));
	   // Pair 8 has first state DISPONIVEL, second state FECHADO_PARCIAL and code "009", and is
	   // wired to FX.
	   estadosMacroOperacoes[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[8].setPrecisaAutorizar(true);
// 9            
           estadosMacroOperacoes[9] = new EstadoMacroOperacao(estAberto, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("010")));
	   // Pair 9 has first state FECHADO_PARCIAL, second state FECHADO and code "010", and is wired
	   // to FZ.
	   estadosMacroOperacoes[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[9].setPrecisaAutorizar(true);
// 13      
           estadosMacroOperacoes[13] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
	   // Pairs 13 to 16 carry codes "014" to "017", each with first state RECEBIMENTO and second
	   // state DISPONIVEL. They are wired to CHEQUE, CHEQUEPRE, CUPOM and CONVENIO respectively.
	   estadosMacroOperacoes[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[13].setPrecisaAutorizar(true);
// 14          
           estadosMacroOperacoes[14] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
	   estadosMacroOperacoes[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[14].setPrecisaAutorizar(true);
// 15          
           estadosMacroOperacoes[15] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("016")));
	   // Same block as pairs 13 and 14, for code "016". CUPOM gets this pair.
	   estadosMacroOperacoes[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[15].setPrecisaAutorizar(true);
// 16          
           estadosMacroOperacoes[16] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("017")));
	   // Same block for code "017". It is the last pair that needs authorization before the run of
	   // RECEBIMENTO pairs "018" to "021", which have no accessibility entries.
	   estadosMacroOperacoes[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[16].setPrecisaAutorizar(true);
// 17          
           estadosMacroOperacoes[17] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
// 18          
           estadosMacroOperacoes[18] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("019")));
// 19          
           estadosMacroOperacoes[19] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("020")));
// 20          
           estadosMacroOperacoes[20] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("021")));
// 21         
           estadosMacroOperacoes[21] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
	   // Pair 21 uses "030" with DISPONIVEL as both states. Pairs 69 and 70 reuse "030" for
	   // FECHADO_PARCIAL and FECHADO, and instalarTeclas attaches all three to CARREGA_ARQUIVO.
	   estadosMacroOperacoes[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[21].setPrecisaAutorizar(true);
// 23          
           estadosMacroOperacoes[23] = new EstadoMacroOperacao(estConsultaDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("032")));
// 25          
           estadosMacroOperacoes[25] = new EstadoMacroOperacao(estDisponivel, estConsultaDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("034")));
// 28          
           estadosMacroOperacoes[28] = new EstadoMacroOperacao(estConsultaDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("035")));
// 31          
           estadosMacroOperacoes[31] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("039")));
	   // Pairs 31 and 32, codes "039" and "040", back the TEF keys at indexes 22 and 23. Pairs 125
	   // and 129 repeat "040" for the two RECEB_PAGAMENTO states.
	   estadosMacroOperacoes[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[31].setPrecisaAutorizar(true);
// 32          
           estadosMacroOperacoes[32] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
	   // Same block for pair 32. Without it, this pair would keep only the constructor's default
	   // accessibility.
	   estadosMacroOperacoes[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[32].setPrecisaAutorizar(true);
// 33          
          estadosMacroOperacoes[33] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));
// 36     
          estadosMacroOperacoes[36] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 37          
          estadosMacroOperacoes[37] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 38          
          estadosMacroOperacoes[38] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 39          
          estadosMacroOperacoes[39] = new EstadoMacroOperacao(estPausa, estPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 163          
          estadosMacroOperacoes[163] = new EstadoMacroOperacao(estConsultaDisponivel, estConsultaDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 46          
           estadosMacroOperacoes[46] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("047")));
	   // Pair 46 keeps RECEBIMENTO as both its states, as pairs 17, 98, 101 and 107 do, but unlike
	   // those it is marked as needing authorization.
	   estadosMacroOperacoes[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[46].setPrecisaAutorizar(true);
// 47          
           estadosMacroOperacoes[47] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("048")));
	   // Pair 47 is DISPONIVEL with "048". It is wired to both CANCELA_ITEM and
	   // CANCELA_QUALQUER_ITEM.
	   estadosMacroOperacoes[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[47].setPrecisaAutorizar(true);
// 48         
           estadosMacroOperacoes[48] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("049")));
	   // Pair 48 is RECEBIMENTO with "049" and second state DISPONIVEL. It goes to the same two
	   // cancel keys as pair 47.
	   estadosMacroOperacoes[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[48].setPrecisaAutorizar(true);
// 53          
          estadosMacroOperacoes[53] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
// 54          
          estadosMacroOperacoes[54] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
// 55          
          estadosMacroOperacoes[55] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
// 57          
          estadosMacroOperacoes[57] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("055")));
	   // Pair 57 is DISPONIVEL with "055". It is the pair EMITE_LEITURA receives.
	   estadosMacroOperacoes[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[57].setPrecisaAutorizar(true);
// 58          
          estadosMacroOperacoes[58] = new EstadoMacroOperacao(estDisponivel, estPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("056")));
	   // Pairs 58 and 59 link DISPONIVEL and PAUSA. Pair 58 has first state DISPONIVEL and second
	   // state PAUSA with "056"; pair 59 has the reverse with "057". Both are wired to the PAUSA
	   // key.
	   estadosMacroOperacoes[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[58].setPrecisaAutorizar(true);
// 59          
          estadosMacroOperacoes[59] = new EstadoMacroOperacao(estPausa, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("057")));
	   estadosMacroOperacoes[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[59].setPrecisaAutorizar(true);          
// 61          
          estadosMacroOperacoes[61] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));
// 62          
          estadosMacroOperacoes[62] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));
// 65          
          estadosMacroOperacoes[65] = new EstadoMacroOperacao(estAberto, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("059")));
// 66          
          estadosMacroOperacoes[66] = new EstadoMacroOperacao(estDisponivel, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("060")));
// 67          
          estadosMacroOperacoes[67] = new EstadoMacroOperacao(estAberto, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("061")));
// 68          
           estadosMacroOperacoes[68] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("062")));
	   // Pair 68 is DISPONIVEL with "062" as both states. It is DINHEIRO's second pair, next to
	   // RECEBIMENTO/"007".
	   estadosMacroOperacoes[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[68].setPrecisaAutorizar(true);
// 69          
           estadosMacroOperacoes[69] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
	   // Pair 69 reuses "030" for FECHADO_PARCIAL, with the same accessibility block as pair 21.
	   estadosMacroOperacoes[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[69].setPrecisaAutorizar(true);
// 70          
           estadosMacroOperacoes[70] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
	   // Pair 70 reuses "030" for FECHADO. The key for this pair is estFechado plus "030", which
	   // is what est67 looks up in instalarTeclas.
	   estadosMacroOperacoes[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[70].setPrecisaAutorizar(true);
// 73         
           estadosMacroOperacoes[73] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("064")));
	   // Pair 73 is DISPONIVEL with "064", the only pair SANGRIA receives.
	   estadosMacroOperacoes[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[73].setPrecisaAutorizar(true);
// 75          
           estadosMacroOperacoes[75] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("067")));
	   // Pair 75 is RECEBIMENTO with "067", wired to TICKET_ON_LINE.
	   estadosMacroOperacoes[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[75].setPrecisaAutorizar(true);
// 76           
           estadosMacroOperacoes[76] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("070")));
// 98          
           estadosMacroOperacoes[98] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("077")));
// 99          
           estadosMacroOperacoes[99] = new EstadoMacroOperacao(estConsultaDisponivel, estConsultaDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("078")));
// 101           
           estadosMacroOperacoes[101] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("079")));
// 102           
           estadosMacroOperacoes[102] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("080")));
// 103           
           estadosMacroOperacoes[103] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("081")));
// 107           
           estadosMacroOperacoes[107] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("084")));
// 109           
           estadosMacroOperacoes[109] = new EstadoMacroOperacao(estDisponivel, estPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("086")));
	   // Pair 109 ("086") has first state DISPONIVEL and second state PAGAMENTO_CONTA, and is
	   // wired to PAGTO_CONTA. From PAGAMENTO_CONTA, ENTRA uses pair 110 ("087") and VOLTA uses
	   // pair 118 ("095").
	   estadosMacroOperacoes[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[109].setPrecisaAutorizar(true);
// 110           
           estadosMacroOperacoes[110] = new EstadoMacroOperacao(estPagamentoConta, estRecebPagConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("087")));
// 111           
          estadosMacroOperacoes[111] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("088")));
	   // Pairs 111 to 117 carry codes "088" to "094", each RECEBIMENTO to DISPONIVEL with
	   // authorization. Pairs 113 to 117 are wired to VOUCHER, BOLETO, ANTECIPADO, TROCA and
	   // PROMOCIONAL in that order.
	   estadosMacroOperacoes[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[111].setPrecisaAutorizar(true);
// 112           
          estadosMacroOperacoes[112] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("089")));
	   // Pair 112 ("089") has the same block as pair 111. instalarTeclas looks up both only to
	   // check that they exist.
	   estadosMacroOperacoes[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[112].setPrecisaAutorizar(true);
// 113           
          estadosMacroOperacoes[113] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("090")));
	   estadosMacroOperacoes[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[113].setPrecisaAutorizar(true);
// 114           
          estadosMacroOperacoes[114] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("091")));
	   estadosMacroOperacoes[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[114].setPrecisaAutorizar(true);
// 115           
          estadosMacroOperacoes[115] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("092")));
	   // Pair 115 ("092") is the one BOLETO receives, through est112 in instalarTeclas.
	   estadosMacroOperacoes[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[115].setPrecisaAutorizar(true);
// 116          
           estadosMacroOperacoes[116] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("093")));
	   estadosMacroOperacoes[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[116].setPrecisaAutorizar(true);
// 117          
           estadosMacroOperacoes[117] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("094")));
	   // Pair 117 ("094") is the last of this run and goes to PROMOCIONAL.
	   estadosMacroOperacoes[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[117].setPrecisaAutorizar(true);
// 118          
           estadosMacroOperacoes[118] = new EstadoMacroOperacao(estPagamentoConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));
// 119          
           estadosMacroOperacoes[119] = new EstadoMacroOperacao(estDisponivel, estPagamentoContaNegociada, (MacroOperacao)cadastroEventos.busca(new ChaveString("096")));
	   // Pair 119 ("096") has first state DISPONIVEL and second state PAGAMENTO_CONTA_NEGOCIADA.
	   // From that state, ENTRA uses pair 120 ("097") and VOLTA uses pair 121 ("095").
	   estadosMacroOperacoes[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[119].setPrecisaAutorizar(true);
// 120          
          estadosMacroOperacoes[120] = new EstadoMacroOperacao(estPagamentoContaNegociada, estRecebPagContaNg, (MacroOperacao)cadastroEventos.busca(new ChaveString("097")));
// 121          
           estadosMacroOperacoes[121] = new EstadoMacroOperacao(estPagamentoContaNegociada, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));
// 122          
           estadosMacroOperacoes[122] = new EstadoMacroOperacao(estDisponivel, estTelevendas, (MacroOperacao)cadastroEventos.busca(new ChaveString("098")));
	   // Pair 122 ("098") has second state TELEVENDA. From TELEVENDA, ENTRA uses pair 123 ("099",
	   // second state RECEBIMENTO) and VOLTA uses pair 124 ("095").
	   estadosMacroOperacoes[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[122].setPrecisaAutorizar(true);
// 123          
           estadosMacroOperacoes[123] = new EstadoMacroOperacao(estTelevendas, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("099")));
// 124          
           estadosMacroOperacoes[124] = new EstadoMacroOperacao(estTelevendas, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));
// 125          
           estadosMacroOperacoes[125] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
	   // Pairs 125 and 126 are the "040" and "107" pairs for RECEB_PAGAMENTO_CONTA, each needing
	   // authorization. Pairs 129 and 130 are the same for the negotiated variant.
	   estadosMacroOperacoes[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[125].setPrecisaAutorizar(true);
// 126          
           estadosMacroOperacoes[126] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
	   // Pair 126 ("107") goes to CARTAO_OFF. Pairs 127 ("018") and 128 ("100") below, without
	   // accessibility, go to VOLTA and ENTRA.
	   estadosMacroOperacoes[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[126].setPrecisaAutorizar(true);
// 127          
           estadosMacroOperacoes[127] = new EstadoMacroOperacao(estRecebPagConta, estRecebPagConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
// 128          
           estadosMacroOperacoes[128] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));
// 129          
           estadosMacroOperacoes[129] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
	   // Pair 129 mirrors pair 125 for RECEB_PAGAMENTO_CONTA_NEGOCIADA and is wired to TEFCREDITO.
	   estadosMacroOperacoes[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[129].setPrecisaAutorizar(true);
// 130          
           estadosMacroOperacoes[130] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
	   // Pair 130 mirrors pair 126. Pairs 131 to 136 below mirror "018", "100", "101" and "077"
	   // across both RECEB_PAGAMENTO states without accessibility entries.
	   estadosMacroOperacoes[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[130].setPrecisaAutorizar(true);
// 131          
           estadosMacroOperacoes[131] = new EstadoMacroOperacao(estRecebPagContaNg, estRecebPagContaNg, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
// 132          
           estadosMacroOperacoes[132] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));
// 133          
           estadosMacroOperacoes[133] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("101")));
// 134          
           estadosMacroOperacoes[134] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("101")));
// 135          
           estadosMacroOperacoes[135] = new EstadoMacroOperacao(estRecebPagConta, estRecebPagConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("077")));
// 136          
           estadosMacroOperacoes[136] = new EstadoMacroOperacao(estRecebPagContaNg, estRecebPagContaNg, (MacroOperacao)cadastroEventos.busca(new ChaveString("077")));
// 137          
           estadosMacroOperacoes[137] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("102")));
// 138
           estadosMacroOperacoes[138] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
// 139  
           estadosMacroOperacoes[139] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
// 140          
           estadosMacroOperacoes[140] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
// 141           
           estadosMacroOperacoes[141] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("103")));
// 142           
          estadosMacroOperacoes[142] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("104")));
   	   // Pairs 142 to 145 are RECEBIMENTO with "104" to "107". The first three feed PANAMERICANO,
   	   // CONTINENTAL and LOSANGO, and the fourth feeds CARTAO_OFF.
   	   estadosMacroOperacoes[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[142].setPrecisaAutorizar(true);
// 143          
           estadosMacroOperacoes[143] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("105")));
	   // Pair 143 ("105") has the same block as pair 142 and goes to CONTINENTAL.
	   estadosMacroOperacoes[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[143].setPrecisaAutorizar(true);
// 144           
          estadosMacroOperacoes[144] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("106")));
	   // Pair 144 ("106") goes to LOSANGO.
	   estadosMacroOperacoes[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
   	   estadosMacroOperacoes[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[144].setPrecisaAutorizar(true);
// 145           
          estadosMacroOperacoes[145] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
   	   // Pair 145 ("107") gives CARTAO_OFF its RECEBIMENTO entry.
   	   estadosMacroOperacoes[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[145].setPrecisaAutorizar(true);
// 146          
           estadosMacroOperacoes[146] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("092")));
	   // Pair 146 repeats the RECEBIMENTO, DISPONIVEL and "092" arguments of pair 115, with the
	   // same accessibility block.
	   estadosMacroOperacoes[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
 	   estadosMacroOperacoes[146].setPrecisaAutorizar(true);
// 147          
   	   estadosMacroOperacoes[147] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
   	   // Pairs 147 to 150 are the only ones that add the three accessibility entries yet set
   	   // precisaAutorizar to false. They hold "014" and "015" for the two RECEB_PAGAMENTO states
   	   // and are wired to CHEQUE and CHEQUEPRE.
   	   estadosMacroOperacoes[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
    	   estadosMacroOperacoes[147].setPrecisaAutorizar(false);          
// 148          
   	   estadosMacroOperacoes[148] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
   	   estadosMacroOperacoes[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
    	   estadosMacroOperacoes[148].setPrecisaAutorizar(false);       
// 149          
   	   estadosMacroOperacoes[149] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
   	   // Pair 149 is the RECEB_PAGAMENTO_CONTA counterpart of pair 147, also without
   	   // authorization.
   	   estadosMacroOperacoes[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[149].setPrecisaAutorizar(false);
// 150          
   	   estadosMacroOperacoes[150] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
   	   // Pair 150 completes the "015" set, so CHEQUEPRE works in all three receiving states.
   	   estadosMacroOperacoes[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
    	   estadosMacroOperacoes[150].setPrecisaAutorizar(false);
// 151 
   	   estadosMacroOperacoes[151] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("109")));
// 154
   	   estadosMacroOperacoes[154] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("112")));
   	   // Pair 154 is RECEBIMENTO with "112" and the usual authorization block.
   	   estadosMacroOperacoes[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[154].setPrecisaAutorizar(true);      
// 159
           estadosMacroOperacoes[159] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("117")));
   	   // Pairs 159 and 160 give "117" to FECHADO_PARCIAL and DISPONIVEL, each needing
   	   // authorization. Both are wired to ABERTURA_GAVETA.
   	   estadosMacroOperacoes[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[159].setPrecisaAutorizar(true);
// 160
           estadosMacroOperacoes[160] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("117")));
   	   estadosMacroOperacoes[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[160].setPrecisaAutorizar(true);
           
// 162
	   estadosMacroOperacoes[162]=new EstadoMacroOperacao(estDisponivel, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("119")));
           
           // These scratch variables are reused across loop iterations. The update path overwrites
           // both before using them.
           EstadoMacroOperacao estadoMacroOperacao = null;
           MacroOperacao  macroOperacao = null;

           // Existing states get their macro operation refreshed; missing ones are included
           for (int i=0; i < estadosMacroOperacoes.length; i++)
           {
	      // Null slots are the gaps in the sparse array and are skipped. A filled slot is either
	      // updated or included, never both.
	      if (estadosMacroOperacoes[i] != null)
              {
                 try
                 {
                    // The lookup uses the key built from the new pair's first state and code. If
                    // no stored pair has that key, busca throws ExcecaoObjetoInexistente and
                    // control goes to the include in the catch below.
                    estadoMacroOperacao = cadastroEstados.busca(estadosMacroOperacoes[i].getChaveEstadoMacroOperacao());   
                    // The macro operation is read again from cadastroEventos, using the key string
                    // of the macro operation the stored record already points to. The stored
                    // record is then refreshed with whatever MacroOperacao is currently saved
                    // under that key.
                    macroOperacao = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));   
                    // Only the macro operation of a stored pair changes. Its accessibility entries
                    // and precisaAutorizar stay as saved before, so edits to the blocks above
                    // reach only pairs that do not exist yet.
                    estadoMacroOperacao.setMacroOperacao(macroOperacao);
                    cadastroEstados.atualiza(estadoMacroOperacao);
                    CSIDebug.println ("Alterando o estado macro operacao "+i);
                 }
                 catch(ExcecaoObjetoInexistente f)
                 {
                    // A missing pair is included exactly as built above, with its accessibility
                    // entries and flag. The message that follows prints the slot index, not the
                    // code.
                    cadastroEstados.inclui(estadosMacroOperacoes[i]);
                    CSIDebug.println ("Incluindo o estado macro operacao "+i);
                 }
              }
           }

	   CSIDebug.println ("\tcommitando");
	   // The commit is reached only after every slot has been processed. An exception at any point
	   // above skips it.
	   getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        }
        catch(Exception f)
        {
	   // The cause is only printed. The thrown ExcecaoErroCAD carries a fixed message, so the
	   // debug output is where the failing step shows. For example, the last "Alterando" or
	   // "Incluindo" line names the last slot saved before the failure.
	   CSIDebug.println (f);
           throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
        }
     }
     catch (ExcecaoCADFatal e)
     {
	// ExcecaoCADFatal is wrapped directly, whereas the inner catch replaces whatever it caught
	// with an ExcecaoLocal holding a fixed message.
	throw new ExcecaoErroCAD(e);
     }

     CSIDebug.println ("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");
  }

/**
 * Delegates to InstaladorEstados.instalarEstado with the concentrador and the argument "0".
 * ExcecaoObjetoJaExistente counts as success, so repeating the install does not fail here.
 * Anything else that call throws reaches the caller.
 */
public void instalarEstados() throws ExcecaoErroCAD {

	try {
		InstaladorEstados.instalarEstado (getConcentrador(), "0");
	} catch (ExcecaoObjetoJaExistente e) {
		// States that are already installed are not an error. Only this message is printed, and
		// the method returns normally.
		CSIDebug.println ("\tOs Estados ja foram instalados!!!");
	}
}

/**
 * Installs the nine status events in one transaction. Every event gets the same
 * AcessibilidadeEventos and precisaLimite true. Each event is updated first and included only if
 * missing, so a rerun refreshes existing events instead of failing.
 */
private void instalarEventosStatus() throws ExcecaoErroCAD {

	try {

		// Cadastro de eventos
		CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
		System.out.println("Recuperei o cadastro de eventos...");
		// Instala eventos de status
		try {
			// The transaction opened here is committed only after all nine events are saved. An
			// ExcecaoStringInvalido or ExcecaoLocal thrown in between is wrapped in ExcecaoErroCAD
			// and skips the commit.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
			// Same limit and accessibility codes as instalarEstadoMacroOperacoes, built
			// separately, so a change made in one method does not carry over to the other.
			CSIBigDecimal limitePadrao = new CSIBigDecimal("20000", 2);
			// A single AcessibilidadeEventos holds all three entries and is set on every event
			// below, so all nine events are given the same object.
			AcessibilidadeEventos acessibilidadePadrao = new AcessibilidadeEventos();
			AcessibilidadeComLimite acessibilidade1 = new AcessibilidadeComLimite("2", limitePadrao);
			AcessibilidadeComLimite acessibilidade2 = new AcessibilidadeComLimite("12", limitePadrao);
			AcessibilidadeComLimite acessibilidade3 = new AcessibilidadeComLimite("8", limitePadrao);
			acessibilidadePadrao.getAcessibilidade().incluiElemento(acessibilidade1);
			acessibilidadePadrao.getAcessibilidade().incluiElemento(acessibilidade2);
			acessibilidadePadrao.getAcessibilidade().incluiElemento(acessibilidade3);
			System.out.println("Criando os eventos de status...");
			// The event codes ES01 to ES09 are what atualiza and inclui match on here.
			// Descriptions are fixed literal text, unlike the key descriptions read from message
			// tables.
			EventoDeStatus eventoStatus1 = new EventoDeStatus ("ES01");
			eventoStatus1.setDescricao ("Valor Acumulado");
			eventoStatus1.setAcessibilidade(acessibilidadePadrao);
			// precisaLimite is set to true on all nine events. No event here is created without
			// it.
			eventoStatus1.setPrecisaLimite(true);
			System.out.println("Criei o 1o");
			EventoDeStatus eventoStatus2 = new EventoDeStatus ("ES02");
			eventoStatus2.setDescricao ("Passagens");
			eventoStatus2.setAcessibilidade(acessibilidadePadrao);
			eventoStatus2.setPrecisaLimite(true);
			System.out.println("Criei o 2o");
			EventoDeStatus eventoStatus3 = new EventoDeStatus ("ES03");
			eventoStatus3.setDescricao ("Constam Ocorrências");
			eventoStatus3.setAcessibilidade(acessibilidadePadrao);
			eventoStatus3.setPrecisaLimite(true);
			System.out.println("Criei o 3o");
			EventoDeStatus eventoStatus4 = new EventoDeStatus ("ES04");
			eventoStatus4.setDescricao ("Autorização número passagens");
			eventoStatus4.setAcessibilidade(acessibilidadePadrao);
			eventoStatus4.setPrecisaLimite(true);
			System.out.println("Criei o 4o");
			EventoDeStatus eventoStatus5 = new EventoDeStatus ("ES05");
			eventoStatus5.setDescricao ("Autorização valor acumulado");
			eventoStatus5.setAcessibilidade(acessibilidadePadrao);
			eventoStatus5.setPrecisaLimite(true);
			System.out.println("Criei o 5o");
			EventoDeStatus eventoStatus6 = new EventoDeStatus ("ES06");
			eventoStatus6.setDescricao ("Autorização número passagens - Cheque");
			eventoStatus6.setAcessibilidade(acessibilidadePadrao);
			eventoStatus6.setPrecisaLimite(true);
			System.out.println("Criei o 6o");
			EventoDeStatus eventoStatus7 = new EventoDeStatus ("ES07");
			eventoStatus7.setDescricao ("Autorização valor acumulado - Cheque");
			eventoStatus7.setAcessibilidade(acessibilidadePadrao);
			eventoStatus7.setPrecisaLimite(true);
			System.out.println("Criei o 7o");
			EventoDeStatus eventoStatus8 = new EventoDeStatus ("ES08");
			eventoStatus8.setDescricao ("Autorização número passagens - Genérica");
			eventoStatus8.setAcessibilidade(acessibilidadePadrao);
			eventoStatus8.setPrecisaLimite(true);
			System.out.println("Criei o 8o");
			EventoDeStatus eventoStatus9 = new EventoDeStatus ("ES09");
			eventoStatus9.setDescricao ("Autorização valor acumulado - Genérica");
			eventoStatus9.setAcessibilidade(acessibilidadePadrao);
			eventoStatus9.setPrecisaLimite(true);
			System.out.println("Criei o 9o");

			// Atualiza cada evento; se ainda nao existir, inclui
			System.out.println("Agora vou incluir");
			// Update is tried first, and ExcecaoObjetoInexistente means the event is new. On an
			// empty cadastro all nine go through inclui; on a second run all nine go through
			// atualiza.
			try {
				cadastroEventos.atualiza (eventoStatus1);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus1);
			}
			System.out.println("Inclui o 1o");
			try {
				cadastroEventos.atualiza (eventoStatus2);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus2);
			}
			System.out.println("Inclui o 2o");
			try {
				cadastroEventos.atualiza (eventoStatus3);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus3);
			}
			System.out.println("Inclui o 3o");
			try {
				cadastroEventos.atualiza (eventoStatus4);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus4);
			}
			System.out.println("Inclui o 4o");
			try {
				cadastroEventos.atualiza (eventoStatus5);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus5);
			}
			System.out.println("Inclui o 5o");
			try {
				cadastroEventos.atualiza (eventoStatus6);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus6);
			}
			System.out.println("Inclui o 6o");
			try {
				cadastroEventos.atualiza (eventoStatus7);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus7);
			}
			System.out.println("Inclui o 7o");
			try {
				cadastroEventos.atualiza (eventoStatus8);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus8);
			}
			System.out.println("Inclui o 8o");
			try {
				cadastroEventos.atualiza (eventoStatus9);
			} catch (ExcecaoObjetoInexistente f) {
				cadastroEventos.inclui (eventoStatus9);
			}
			System.out.println("Inclui o 9o");

			// Commits only after the ninth event is saved, so the status events are written
			// together or not at all by this method.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoStringInvalido f) {
			// An ExcecaoStringInvalido from any step inside the transaction block becomes an
			// ExcecaoErroCAD with that exception as its argument.
			throw new ExcecaoErroCAD (f);
		} catch (ExcecaoLocal f) {
			throw new ExcecaoErroCAD (f);
		}
	} catch (ExcecaoCADFatal e) {
		// ExcecaoCADFatal from fetching the cadastro or opening the transaction is wrapped the
		// same way.
		throw new ExcecaoErroCAD (e);
	}

	// Printed only when the commit succeeded, because every failure path above throws.
	System.out.println("Instalei Eventos de status com sucesso !!!");
}

    /**
     * Monta a lista de estado-operacao permitidos para cada tecla do teclado
     * @throws ExcecaoErroCAD
     */
    public void instalarTeclas() throws ExcecaoErroCAD {
        // Rebuilds the key list, attaches the saved state/macro-operation pairs to the keys by
        // array index, and saves all keys in one transaction. Each pair is found by its first
        // state and code, so instalarEstadoMacroOperacoes must have committed them first.
        CSIDebug.println("Instalando teclas do Caixa Financeiro...");

        // Built before the try, so an ExcecaoErroCAD from criarTeclas reaches the caller unchanged
        // instead of turning into the Error below.
        Tecla[] tecla = criarTeclas();


        try {

            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();
            // This transaction is committed after the save loop. If a lookup or save throws
            // ExcecaoP2k, the method leaves through the catch without committing.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
            // Iniciando fluxo de estados das teclas
            EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
            // These EstadoPDV objects are created here, not read from getCadastroEstadosPDV. They
            // only serve to form ChaveEstadoMacroOperacao keys, so their names have to match the
            // states the pairs were stored with. For example, estadoAberto uses "FECHADO_PARCIAL",
            // like estAberto in instalarEstadoMacroOperacoes.
            EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
            EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
            EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
            EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
            
            // estados da janela Consulta de Disponiveis
            EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");       

            // PAgamento de conta            
            EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            
            // PAgamento de conta negociada 
            EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            
         // PAgamento de TELEVENDA
            EstadoPDV estadoTelevenda= new EstadoPDV("TELEVENDA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            
            //-------------------------------------------------------------------------------
            //Recebimentos 
            //-------------------------------------------------------------------------------
            EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
            // Both RECEB_PAGAMENTO states reuse message code ENOP08, the description code of
            // RECEBIMENTO.
            EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"), "");

    //-----------------------------------------------------------------------------------

            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
            // Each lookup combines a state with a code and must find a pair saved by
            // instalarEstadoMacroOperacoes: est1 is slot 0, FECHADO with "001". The variable
            // numbers follow their own sequence and do not always match slots or codes; est21, for
            // instance, holds RECEBIMENTO with "019", stored from slot 18.
            EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
            CSIDebug.println("Recuperei est1");
            EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
            CSIDebug.println("Recuperei est2");
            EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
            CSIDebug.println("Recuperei est7");
            EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
            CSIDebug.println("Recuperei est8");
            EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
            CSIDebug.println("Recuperei est9");
            EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
            CSIDebug.println("Recuperei est10");
            EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
            CSIDebug.println("Recuperei est14");
            EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
            CSIDebug.println("Recuperei est15");
            EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
            CSIDebug.println("Recuperei est16");
            EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
            CSIDebug.println("Recuperei est17");
            EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
            CSIDebug.println("Recuperei est18");
            // est19 and est20 hold the RECEBIMENTO pairs "020" and "021", which go to DOLAR and
            // EURO.
            EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
            CSIDebug.println("Recuperei est19");
            EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
            CSIDebug.println("Recuperei est20");
            EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
            CSIDebug.println("Recuperei est21");
            EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
            CSIDebug.println("Recuperei est23");
            EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
            CSIDebug.println("Recuperei est25");
            EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
            CSIDebug.println("Recuperei est28");
            EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
            CSIDebug.println("Recuperei est30");
            EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
            CSIDebug.println("Recuperei est31");
            EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
            CSIDebug.println("Recuperei est32");
            EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
            CSIDebug.println("Recuperei est33");
            EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "044"));
            CSIDebug.println("Recuperei est37");
            EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "044"));
            CSIDebug.println("Recuperei est38");
            EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "044"));
            CSIDebug.println("Recuperei est39");
            EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "044"));
            CSIDebug.println("Recuperei est40");
            // est150 is the CONSULTA_DISPONIVEL/"044" pair stored from slot 163, the slot filled
            // out of numeric order.
            EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "044"));
            CSIDebug.println("Recuperei est150");
            // The result is not kept, but the call still has to succeed for the method to go on,
            // so it acts as an existence check for RECEBIMENTO/"047". The "088" and "089" lookups
            // further down work the same way.
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "047"));
            CSIDebug.println("Recuperei est44");
            EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "048"));
            CSIDebug.println("Recuperei est45");
            EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "049"));
            CSIDebug.println("Recuperei est46");
            EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "053"));
            CSIDebug.println("Recuperei est51");
            EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "053"));
            CSIDebug.println("Recuperei est52");
            EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "053"));
            CSIDebug.println("Recuperei est53");
            EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
            CSIDebug.println("Recuperei est54");
            EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
            CSIDebug.println("Recuperei est55");
            EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
            CSIDebug.println("Recuperei est56");
            EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "043"));
            CSIDebug.println("Recuperei est58");
            EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "043"));
            CSIDebug.println("Recuperei est59");
            EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "059"));
            CSIDebug.println("Recuperei est62");
            EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "060"));
            CSIDebug.println("Recuperei est63");
            EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "061"));
            CSIDebug.println("Recuperei est64");
            EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "062"));
            CSIDebug.println("Recuperei est65");
            EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "030"));
            CSIDebug.println("Recuperei est66");
            EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "030"));
            CSIDebug.println("Recuperei est67");
            EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "064"));
            CSIDebug.println("Recuperei est70");
            EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "067"));
            CSIDebug.println("Recuperei est72");
            EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "070"));
            CSIDebug.println("Recuperei est73");
            EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "077"));
            CSIDebug.println("Recuperei est95");
            EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "078"));
            CSIDebug.println("Recuperei est96");
            EstadoMacroOperacao est98 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "079"));
            CSIDebug.println("Recuperei est98");
            EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "080"));
            CSIDebug.println("Recuperei est99");
            EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "081"));
            CSIDebug.println("Recuperei est100");
            EstadoMacroOperacao est104 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "084"));
            CSIDebug.println("Recuperei est104");
            EstadoMacroOperacao est106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
            CSIDebug.println("Recuperei est106");
            EstadoMacroOperacao est107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
            CSIDebug.println("Recuperei est107");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "088"));
            CSIDebug.println("Recuperei est108");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "089"));
            CSIDebug.println("Recuperei est109");
            EstadoMacroOperacao est110 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "090"));
            CSIDebug.println("Recuperei est110");
            EstadoMacroOperacao est111 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "091"));
            CSIDebug.println("Recuperei est111");
            EstadoMacroOperacao est112 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "092"));
            CSIDebug.println("Recuperei est112");
            EstadoMacroOperacao est113 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "093"));
            CSIDebug.println("Recuperei est113");
            EstadoMacroOperacao est114 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "094"));
            CSIDebug.println("Recuperei est114");
            // est115, est118 and est121 share code "095" but differ by first state:
            // PAGAMENTO_CONTA, PAGAMENTO_CONTA_NEGOCIADA and TELEVENDA. All three go to VOLTA.
            EstadoMacroOperacao est115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
            CSIDebug.println("Recuperei est115");
            EstadoMacroOperacao est116 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "096"));
            CSIDebug.println("Recuperei est116");
            EstadoMacroOperacao est117 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "097"));
            CSIDebug.println("Recuperei est117");
            EstadoMacroOperacao est118 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "095"));
            CSIDebug.println("Recuperei est118");
            EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "098"));
            CSIDebug.println("Recuperei est119");
            EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "099"));
            CSIDebug.println("Recuperei est120");
            EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "095"));
            CSIDebug.println("Recuperei est121");
            EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
            CSIDebug.println("Recuperei est122");
            EstadoMacroOperacao est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
            CSIDebug.println("Recuperei est123");
            EstadoMacroOperacao est124= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
            CSIDebug.println("Recuperei est124");
            EstadoMacroOperacao est125= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
            CSIDebug.println("Recuperei est125");
            EstadoMacroOperacao est126 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "040"));
            CSIDebug.println("Recuperei est126");
            EstadoMacroOperacao est127 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "107"));
            CSIDebug.println("Recuperei est127");
            EstadoMacroOperacao est128= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "018"));
            CSIDebug.println("Recuperei est128");
            EstadoMacroOperacao est129= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "100"));
            CSIDebug.println("Recuperei est129");
            EstadoMacroOperacao est130= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "101"));
            CSIDebug.println("Recuperei est130");
            EstadoMacroOperacao est131= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "101"));
            CSIDebug.println("Recuperei est131");
            EstadoMacroOperacao est132 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "077"));
            CSIDebug.println("Recuperei est132");
            EstadoMacroOperacao est133= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "077"));
            CSIDebug.println("Recuperei est133");
            EstadoMacroOperacao est134= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
            CSIDebug.println("Recuperei est134");
            EstadoMacroOperacao est135= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "103"));
            CSIDebug.println("Recuperei est135");
            EstadoMacroOperacao est136= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "104"));
            CSIDebug.println("Recuperei est136");
            EstadoMacroOperacao est137= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "105"));
            CSIDebug.println("Recuperei est137");
            EstadoMacroOperacao est138= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "106"));
            CSIDebug.println("Recuperei est138");
            EstadoMacroOperacao est139= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "107"));
            CSIDebug.println("Recuperei est139");
            // est140 to est143 are the "014" and "015" pairs of the two RECEB_PAGAMENTO states,
            // stored from slots 147 to 150. The repeated debug text does not affect them.
            EstadoMacroOperacao est140= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "014"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est141= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "015"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est142= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "014"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est143= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "015"));
            CSIDebug.println("Recuperei est140");
            EstadoMacroOperacao est147= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "117"));
            CSIDebug.println("Recuperei est147");
            EstadoMacroOperacao est148= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "117"));
            CSIDebug.println("Recuperei est148");
            // est149 is slot 162, DISPONIVEL with "119". It goes to FZ next to
            // FECHADO_PARCIAL/"010".
            EstadoMacroOperacao est149= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "119"));
            CSIDebug.println("Recuperei est149");

            

            CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

            
            
            // incluiFluxoEstado adds a pair to a key's list. In this wiring, each key receives at
            // most one pair per first state. ENTRA ends with FECHADO/"001", RECEBIMENTO/"008",
            // CONSULTA_DISPONIVEL/"032", PAGAMENTO_CONTA/"087", PAGAMENTO_CONTA_NEGOCIADA/"097",
            // TELEVENDA/"099", and "100" for both RECEB_PAGAMENTO states.
            tecla[0].incluiFluxoEstado(est1);
            tecla[8].incluiFluxoEstado(est2);
            // DINHEIRO gets RECEBIMENTO/"007" here and DISPONIVEL/"062" further down.
            tecla[3].incluiFluxoEstado(est7);
            tecla[0].incluiFluxoEstado(est8);

            
            
            tecla[6].incluiFluxoEstado(est9);
            tecla[7].incluiFluxoEstado(est10);
            // FZ now covers two first states: FECHADO_PARCIAL through est10 and DISPONIVEL through
            // est149.
            tecla[7].incluiFluxoEstado(est149);

            tecla[10].incluiFluxoEstado(est14);
            // CHEQUE's three pairs all use "014" and differ only by first state. est140 and est142
            // come from the pairs with precisaAutorizar false.
            tecla[10].incluiFluxoEstado(est140);
            tecla[10].incluiFluxoEstado(est142);
            
            tecla[11].incluiFluxoEstado(est15);
            tecla[11].incluiFluxoEstado(est141);//recebpagconta
            tecla[11].incluiFluxoEstado(est143);//recebpagcontanegociado
            
            tecla[12].incluiFluxoEstado(est16);
            tecla[13].incluiFluxoEstado(est17);
            // VOLTA gets RECEBIMENTO/"018" here. Later lines add CONSULTA_DISPONIVEL/"035", the
            // three "095" pairs, and "018" for both RECEB_PAGAMENTO states.
            tecla[1].incluiFluxoEstado(est18);
            tecla[14].incluiFluxoEstado(est19);
            tecla[15].incluiFluxoEstado(est20);
            // PLANOS POR FAIXA receives est21, RECEBIMENTO with "019".
            tecla[16].incluiFluxoEstado(est21);
            tecla[0].incluiFluxoEstado(est23);
            tecla[18].incluiFluxoEstado(est25);
            tecla[1].incluiFluxoEstado(est28);
            // CARREGA_ARQUIVO gets its DISPONIVEL pair here and its FECHADO_PARCIAL and FECHADO
            // pairs further down.
            tecla[20].incluiFluxoEstado(est30);
            tecla[22].incluiFluxoEstado(est31);
            tecla[23].incluiFluxoEstado(est32);
            tecla[24].incluiFluxoEstado(est33);// chama se o estado DISPOINVEL 43
            tecla[26].incluiFluxoEstado(est37);// chama se o estado fechado 44
            tecla[26].incluiFluxoEstado(est38);// chama se o estado fechadoParcial  44
            tecla[26].incluiFluxoEstado(est39);// chama se o estado DISPONIVEL  44
            tecla[26].incluiFluxoEstado(est40);// chama se o estado PAUSA  44
            tecla[26].incluiFluxoEstado(est150);// chama se o estado de consulta de DISPONIVEL 44
            // est45 and est46 are attached again to CANCELA_QUALQUER_ITEM further down. One pair
            // object can sit in several keys' flows.
            tecla[19].incluiFluxoEstado(est45);
            tecla[19].incluiFluxoEstado(est46);
            // UPLOAD_BASE takes "053" in FECHADO, FECHADO_PARCIAL and DISPONIVEL, one pair per
            // state.
            tecla[29].incluiFluxoEstado(est51);
            tecla[29].incluiFluxoEstado(est52);
            tecla[29].incluiFluxoEstado(est53);
            tecla[30].incluiFluxoEstado(est54);
            // PAUSA takes both pairs that link DISPONIVEL and PAUSA, so the same key is wired in
            // each of those two states.
            tecla[31].incluiFluxoEstado(est55);
            tecla[31].incluiFluxoEstado(est56);
            // CARREGA_BASE_AUTO already has DISPONIVEL/"043" and here gains the FECHADO and
            // FECHADO_PARCIAL variants of that code.
            tecla[24].incluiFluxoEstado(est58);
            tecla[24].incluiFluxoEstado(est59);  
            tecla[33].incluiFluxoEstado(est62);
            tecla[34].incluiFluxoEstado(est63);
            tecla[35].incluiFluxoEstado(est64);
            // DINHEIRO's second pair, DISPONIVEL/"062", which keeps DISPONIVEL as both its states.
            tecla[3].incluiFluxoEstado(est65);
            tecla[20].incluiFluxoEstado(est66);
            tecla[20].incluiFluxoEstado(est67);

            tecla[37].incluiFluxoEstado(est70);// chama se o estado DISPOINVEL 64
            
            // TICKET_ON_LINE and ASSOCIADO each take one RECEBIMENTO pair, "067" and "070".
            tecla[39].incluiFluxoEstado(est72);
            tecla[40].incluiFluxoEstado(est73);


            // ABERTURA_REMOTA gets the same est1 object already attached to ENTRA.
            tecla[43].incluiFluxoEstado(est1);
            tecla[17].incluiFluxoEstado(est95);
            // X is wired to CONSULTA_DISPONIVEL/"078". EXIBE_PLANOS takes RECEBIMENTO/"079".
            tecla[5].incluiFluxoEstado(est96);
            tecla[44].incluiFluxoEstado(est98);
            // POWER_OFF takes one pair in FECHADO ("080") and one in FECHADO_PARCIAL ("081").
            tecla[45].incluiFluxoEstado(est99);
            tecla[45].incluiFluxoEstado(est100);
            tecla[46].incluiFluxoEstado(est104);
            // PAGTO_CONTA takes DISPONIVEL/"086", whose second state is PAGAMENTO_CONTA.
            tecla[48].incluiFluxoEstado(est106);

           // From PAGAMENTO_CONTA, ENTRA runs "087", whose second state is RECEB_PAGAMENTO_CONTA.
           tecla[0].incluiFluxoEstado(est107);
           // The five payment keys at indexes 51 to 55 each get one RECEBIMENTO pair, codes "090"
           // to "094" in order.
           tecla[51].incluiFluxoEstado(est110);
           tecla[52].incluiFluxoEstado(est111);
           tecla[53].incluiFluxoEstado(est112);
           tecla[54].incluiFluxoEstado(est113);
           tecla[55].incluiFluxoEstado(est114);
           // From PAGAMENTO_CONTA, VOLTA runs "095", whose second state is DISPONIVEL.
           tecla[1].incluiFluxoEstado(est115);
           tecla[56].incluiFluxoEstado(est116);
            
           // From PAGAMENTO_CONTA_NEGOCIADA, ENTRA runs "097" and VOLTA runs "095", mirroring the
           // plain account-payment flow.
           tecla[0].incluiFluxoEstado(est117);
           tecla[1].incluiFluxoEstado(est118);
           // TELEVENDA takes DISPONIVEL/"098", whose second state is TELEVENDA.
           tecla[57].incluiFluxoEstado(est119);
           
            //PAGAMENTO TELEVENDA
           tecla[0].incluiFluxoEstado(est120);
           // From TELEVENDA, VOLTA runs "095". ENTRA, on the line above, runs "099", whose second
           // state is RECEBIMENTO.
           tecla[1].incluiFluxoEstado(est121);
         
           // In RECEB_PAGAMENTO_CONTA, TEFCREDITO runs "040" and CARTAO_OFF runs "107". Both pairs
           // need authorization.
           tecla[23].incluiFluxoEstado(est122);
           tecla[50].incluiFluxoEstado(est123);
           
           // In RECEB_PAGAMENTO_CONTA, VOLTA runs "018" and ENTRA runs "100".
           tecla[1].incluiFluxoEstado(est124);
           tecla[0].incluiFluxoEstado(est125);
           
           // The same four wirings repeated for RECEB_PAGAMENTO_CONTA_NEGOCIADA.
           tecla[23].incluiFluxoEstado(est126);
           tecla[50].incluiFluxoEstado(est127);
           
           tecla[1].incluiFluxoEstado(est128);
           tecla[0].incluiFluxoEstado(est129);
           
           // CANCELA_QUALQUER_ITEM takes "101" for both RECEB_PAGAMENTO states, plus the two
           // cancel pairs shared with CANCELA_ITEM.
           tecla[28].incluiFluxoEstado(est130);
           tecla[28].incluiFluxoEstado(est131);
           tecla[28].incluiFluxoEstado(est45);
           tecla[28].incluiFluxoEstado(est46);
           
           // REPETE's RECEB_PAGAMENTO pairs, both "077", join its RECEBIMENTO/"077".
           tecla[17].incluiFluxoEstado(est132);
           tecla[17].incluiFluxoEstado(est133);
           
           // REEMBOLSO and IMPRESSAO_PAGAMENTOS take DISPONIVEL pairs "102" and "103".
           // PANAMERICANO, CONTINENTAL and LOSANGO take RECEBIMENTO pairs "104" to "106".
           tecla[58].incluiFluxoEstado(est134);
           tecla[59].incluiFluxoEstado(est135);
           tecla[60].incluiFluxoEstado(est136);
           tecla[61].incluiFluxoEstado(est137);
           tecla[62].incluiFluxoEstado(est138);
           // CARTAO_OFF gains RECEBIMENTO/"107", completing "107" in all three receiving states.
           tecla[50].incluiFluxoEstado(est139);
           
           // ABERTURA_GAVETA takes "117" in FECHADO_PARCIAL and DISPONIVEL.
           tecla[65].incluiFluxoEstado(est147);
           tecla[65].incluiFluxoEstado(est148);
            
            CSIDebug.println("Ïncluindo as teclas no banco");
            // Every slot of the array is saved, whether or not a flow was added to it. Update is
            // tried first, and ExcecaoObjetoInexistente switches to include.
            for (int i = 0; i < tecla.length; i++) {

                try {
                    //Conecta na base de dados e salva o estado da tecla
                    cadTeclas.atualiza(tecla[i]);
                    CSIDebug.println(new StringBuffer("Atualizando Tecla índice ").append(i).toString());
                } catch (ExcecaoObjetoInexistente e) {
                    // A key that is not stored yet is included with the flows attached above.
                    cadTeclas.inclui(tecla[i]);
                    CSIDebug.println(new StringBuffer("Incluindo Tecla índice ").append(i).toString());
                }
            }
            // One commit covers all 67 keys, so they are written together by this method.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();//comita o insuert
        } catch (ExcecaoP2k e) {
            // ExcecaoP2k is printed and replaced by an Error with a fixed message. An Error is not
            // an ExcecaoErroCAD, so a caller that handles only the declared exception will not
            // catch it, and the transaction opened above gets no commit.
            e.printStackTrace();
            throw new Error("Erro na inicialização do fluxo de estados");
        }
        // Reached only when the commit succeeded.
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }
}
