/*
 * Installs the register of state-and-macro-operation records for the PDV inside one database
 * transaction. It first looks up fifteen PDV states by string key. It then builds 116
 * EstadoMacroOperacao records, each tying a first and a second state to a MacroOperacao fetched
 * from the event register. Many of these are marked as needing authorization and carry three
 * AcessibilidadeComLimite entries that share one limit. The records are then reconciled with the
 * stored register: a record the key lookup finds is refreshed and updated, and any other record is
 * inserted. The commit comes only after every record is processed; any failure on the way is
 * reported as ExcecaoErroCAD.
 */
package com.fensaro.services.installComponent.lc;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Specializes InstaladorBaseOperacoesPDV with a single installation method and declares no fields.
 * Every register it reads or writes comes from getConcentrador(), inherited from the superclass
 * chain. Each call therefore rebuilds the whole record list from scratch and keeps no state
 * between calls.
 */
public class  InstaladorBaseOperacoesPDVLC extends InstaladorBaseOperacoesPDV {
    
    

    /**
     * Builds the full record list in memory first and only then touches the stored register. A bad
     * key or a failed cast while building aborts the call before any record is written. Running it
     * again sends every record the key lookup now finds down the update path instead of the insert
     * path, so a repeated run refreshes existing rows rather than adding new ones for them.
     */
    public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
        // Start marker for the debug trace. The matching end marker at the bottom is printed only
        // when the method returns normally, so a start with no end in the log means the
        // installation failed.
        CSIDebug.println("#### InstaladorBaseOperacoesPDVLC.instalarEstadoMacroOperacoes() ##INICIO##");
        try {
            // Both registers are fetched outside the inner try. A ExcecaoCADFatal raised here goes
            // to the outer handler and is wrapped directly, never reaching the generic catch that
            // replaces failures with a fixed message.
            CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
            // The event register serves two jobs. It resolves the MacroOperacao for every built
            // record, and later the loop uses it to re-resolve the event each stored record
            // already refers to.
            CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
            try {
                // Opens the transaction on the operations bank before any state lookup, so every
                // read and write below runs inside it. The argument is passed through unchanged.
                // The transaction is committed only at the end of the success path; the failure
                // catch below does not reach the commit call.
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
                // Each state is found by its ChaveString key. If any of the fifteen lookups fails,
                // its exception falls into the generic catch at the end, so the installation stops
                // before a single record is built or stored.
                com.fensaro.info.tiposGerais.EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("FECHADO"));
                // The variable named estadoAberto holds the state stored under the key
                // FECHADO_PARCIAL. Every use of estadoAberto in the records below, for events 2000
                // to 2003, 2056 to 2059, 2063, 2065, 999 and 997, refers to that state.
                com.fensaro.info.tiposGerais.EstadoPDV estadoAberto = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("FECHADO_PARCIAL"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("DISPONIVEL"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoPausa = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("PAUSA"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoVenda = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("VENDA"));
                // The subtotal state is used by only three records: 2008 leads into it from the
                // sale state, 2009 leads from it to the receipt state, and 2011 leads from it back
                // to the sale state.
                com.fensaro.info.tiposGerais.EstadoPDV estadoSubTotal = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("SUBTOTAL"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoRecebimento = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("RECEBIMENTO"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoConsultaDeDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("CONSULTA_DISPONIVEL"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoConsultaDaVenda = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("CONSULTA_VENDA"));
                // This cancellation state joins records 2043, 2075, 2044, 2007 and 2045. Only the
                // record that enters it from the sale state is marked as needing authorization.
                com.fensaro.info.tiposGerais.EstadoPDV estadoCancelamentoQualquerItem = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
                // The two crediario states and the two vale states below follow the same pattern.
                // An entry event is followed by a choice between a return to the available state
                // and a move into the matching receipt state, which then has its own exits.
                com.fensaro.info.tiposGerais.EstadoPDV estadoPagtoCrediario = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("PAGTO_CREDIARIO"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoRecebimentoPagtoCrediario = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("REC_PAGTO_CREDIARIO"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoCompraVale = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("COMPRA_VALE"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoRecebimentoCompraVale = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("REC_COMPRA_VALE"));
                
                // The last state looked up gets its own entry record (2076) and a set of receipt
                // exits that mirror those of the vale receipt state. The exits are 2013, 2014,
                // 2022, 2021 and 2015, the self-loops 2012 and 2016, and the unauthorized exits
                // 2069 and 2070.
                com.fensaro.info.tiposGerais.EstadoPDV estadoRecebFaturaSenff = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("RECEB_FATURA_SENFF"));
                
                // A single CSIBigDecimal instance is built once and handed to all three
                // accessibility entries. The same limit therefore applies to each of them, and
                // changing this one line changes it for every authorized record.
                CSIBigDecimal limite = new CSIBigDecimal("20000",2);
                // The three entries differ only in their identifying string: "2", "12" and "8".
                // The same three instances are passed, always in the order acesso1, acesso2,
                // acesso3, to every record below that is marked as needing authorization.
                AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
                AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite ); 
                AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite );  
                
                // The size must match the number of records built. contador starts at 0 and is
                // incremented once after each of the 116 records, so it ends at 116, which equals
                // estMacro.length. A 117th record without a larger array throws
                // ArrayIndexOutOfBoundsException, which the generic catch turns into
                // ExcecaoErroCAD. The loop reads every slot up to estMacro.length, so each slot
                // must also hold a record.
                com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao estMacro [] = new    EstadoMacroOperacao[116];
               
                // contador is the write index into estMacro. It is advanced only after a record's
                // accessibility and flag are set, so those configuration calls address the record
                // just created at the same index.
                int contador = 0;
                
                // First record: the FECHADO state paired with the FECHADO_PARCIAL state under
                // event 2000. The busca result is cast to MacroOperacao; if the event under that
                // key is of another type, the ClassCastException reaches the generic catch and
                // aborts the installation.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoFechado, estadoAberto,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2000")));
                // The entries go into the record's own accessibility collection, reached through
                // getAcessibilidadeEventos(). The loop may later copy that whole
                // AcessibilidadeEventos object onto a stored record when that record is being
                // upgraded to need authorization.
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                // Setting the flag is what makes the three entries count during reconciliation.
                // The loop copies this record's accessibility onto a stored record only when this
                // flag is true and the stored flag is false.
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Events 2001, 2002 and 2003 move between the FECHADO_PARCIAL state, the available
                // state and the FECHADO state. All three, like event 2000, are marked as needing
                // authorization with the shared three entries.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoAberto, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2001")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoAberto, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2002")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoAberto, estadoFechado, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2003")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // This record gets neither accessibility entries nor a setPrecisaAutorizar call.
                // Its flag is whatever the EstadoMacroOperacao constructor leaves, and the
                // reconciliation loop still copies that value onto a stored record with the same
                // key.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2004")));
                contador++;
                // The same pair of sale states is used with several different events (2005, 2006,
                // 2007, 2027, 2041, 2073). Records sharing a state pair are told apart only by
                // their event, and each one here has its own authorization setting.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2005")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2006")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Event 2007 for the sale-to-sale pair is left without authorization, unlike 2005
                // and 2006 just above it. The same event key is reused later for the cancellation
                // state paired with itself.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2007")));
                contador++;
                // Records 2008 and 2009 chain the sale state into the subtotal state and the
                // subtotal state into the receipt state. Neither is marked as needing
                // authorization.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoSubTotal, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2008")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoSubTotal, estadoRecebimento, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2009")));
                contador++;
                // Event 2027 sits out of numeric order. Position in estMacro only decides the
                // order in which records are reconciled and the index printed by the loop's debug
                // messages; nothing else in this method depends on it.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2027")));
                contador++;
                // Events 2040, 2041 and 2042 each stay in one state (available, sale and receipt,
                // respectively). All three are marked as needing authorization.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2040")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2041")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2042")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Record 2010 returns from the sale state to the available state, and record 2011
                // returns from the subtotal state to the sale state. Both leave authorization at
                // the constructor default.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2010")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoSubTotal, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2011")));
                contador++;
                // Event 2012, the receipt state paired with itself, is not authorized. The same
                // event key appears again later as a self-loop on the crediario receipt state, the
                // vale receipt state and the last looked-up state.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2012")));
                contador++;
                // A run of receipt-to-available records follows, covering events 2013 through 2026
                // except 2016. Each one in this run is marked as needing authorization, except
                // 2024 and 2025 further down, which are not.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2013")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2014")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2015")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2017")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2018")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2019")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2020")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Keys are compared as strings, so "2021.1" is a separate event from "2021" and
                // must exist in the event register under that exact text, or the lookup aborts the
                // installation.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021.1")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2022")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2023")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2026")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Events 2024 and 2025 use the same receipt-to-available pair as the authorized
                // run above but are left without entries or flag. In the loop they therefore
                // impose the constructor's default flag on any stored record they match.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2024")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2025")));
                contador++;
                // Event 2016 keeps the receipt state in place. Like 2012, it is reused later as a
                // self-loop for the three other receipt-like states, never with authorization.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2016")));
                contador++;
                // Entering the cancellation state from the sale state (2043) is the only
                // authorized record in this group. The four records that follow (2075, 2044, 2007,
                // 2045) all lead back to or stay in the cancellation state without authorization.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2043")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2075")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2044")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2007")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2045")));
                contador++;
                // Event 2046 (available to available) and event 2047 (receipt to available) are
                // both marked as needing authorization.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2046")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2047")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Event 2048 is used twice: here it pairs the available state with the
                // available-consultation state, and a few records later it pairs the sale state
                // with the sale-consultation state. The built records differ in their state pair,
                // not in their event.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2048")));
                contador++;
                // Each consultation state has two exits back to its origin, 2049 and 2050 for the
                // available state and 2051 and 2052 for the sale state. Each also has a self-loop,
                // 2053, and none of these records is authorized.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2049")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2050")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2053")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2048")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2051")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2052")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2053")));
                contador++;
                // Events 2054 and 2055 stay in the available state and are authorized. Event 2056
                // is then repeated for the available, FECHADO_PARCIAL and FECHADO states, each
                // time with the shared three entries.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2054")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2055")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2056")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoAberto, estadoAberto, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2056")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoFechado, estadoFechado, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2056")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Events 2057 and 2058 are each repeated as self-loops over the available,
                // FECHADO_PARCIAL and FECHADO states. None of these six records is authorized.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2057")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2057")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2057")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2058")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2058")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2058")));
                contador++;
                // Event 2059 is a self-loop on five states: FECHADO, FECHADO_PARCIAL, available,
                // pause and available-consultation. It is the only event here that reaches the
                // pause state or the consultation state as a self-loop.
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoPausa, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                // Events 2060 and 2061 move between the available state and the pause state in
                // both directions. Both directions are marked as needing authorization.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2060")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2061")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Events 2062, 2063 and 2064 are self-loops on FECHADO, FECHADO_PARCIAL and the
                // available state, in that order, one state each and without authorization.
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2062")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2063")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2064")));
                contador++;
                // Event 2065 is authorized as a self-loop on both the FECHADO_PARCIAL and the
                // available state.
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2065")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2065")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Event key "999" is a self-loop on the available, FECHADO_PARCIAL and FECHADO
                // states with no authorization. Event key "997" further down covers the same three
                // states with authorization.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("999")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("999")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("999")));
                contador++;
                // Crediario flow: 2066 enters it from the available state with authorization. 2068
                // returns to the available state and 2067 moves on to the crediario receipt state,
                // both left without authorization.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2066")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2068")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2067")));
                contador++;
                // The crediario receipt state reuses receipt events 2013, 2014, 2021 and 2019 as
                // authorized exits to the available state. Each reuse is a separate record with
                // its own first state, not a change to the receipt-state records above.
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2013")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2014")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2019")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Self-loops 2012 and 2016 and exits 2069 and 2070 close the crediario receipt
                // state. None of these four is authorized.
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2012")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2016")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2069")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2070")));
                contador++;
                // Vale flow: 2072 enters it from the available state with authorization. Event
                // 2068 then returns to the available state, the same event key used to leave the
                // crediario state, and 2071 moves on to the vale receipt state.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoCompraVale, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2072")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2068")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoCompraVale, estadoRecebimentoCompraVale, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2071")));
                contador++;
                // The vale receipt state reuses events 2013, 2014, 2022, 2021 and 2015 as
                // authorized exits. This set differs from the crediario receipt exits, which use
                // 2019 instead of 2022 and 2015.
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2013")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2014")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2022")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2015")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // As for the crediario receipt state, 2012 and 2016 keep the vale receipt state in
                // place and 2069 and 2070 leave it. All four are unauthorized.
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoRecebimentoCompraVale, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2012")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoRecebimentoCompraVale, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2016")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2069")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2070")));
                contador++;
                // Event key "997" repeats the three states used with "999" but adds the three
                // entries and sets the flag on each record.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("997")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("997")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("997")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Event 2073 is the last self-loop on the sale state and is authorized, like 2005,
                // 2006 and 2041.
                estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2073")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                // Keys "041.2", "041.3" and "041.4" are looked up as plain strings, so the leading
                // zero and the dot are part of the key. "041.2" and "041.3" are each paired with
                // the available state and with the receipt state, while "041.4" is paired only
                // with the available state.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.2")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.2")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.3")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.3")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.4")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                // Event 2074 leaves the sale-consultation state for the sale state with
                // authorization. The same state pair uses 2051 and 2052 without authorization, so
                // the flag depends on the event, not on the pair.
                estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2074")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                // Entry from the available state into the last looked-up state under event 2076 is
                // authorized. The records that follow give that state the same receipt exits and
                // self-loops as the vale receipt state.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebFaturaSenff, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2076")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2013")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2014")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2022")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2015")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoRecebFaturaSenff, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2012")));
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoRecebFaturaSenff, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2016")));
                contador++;
                // Last two records, 2069 and 2070. After the increment that follows them, contador
                // is 116, so every slot of estMacro has been filled.
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2069")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2070")));
                contador++;
                
                // Both variables are reassigned in each iteration before they are read. When the
                // lookup throws, estadoMacroOperacao still holds the previous iteration's record,
                // but the catch reads only estMacro[i].
                com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao estadoMacroOperacao = null;
                com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao macroOperacao = null;
                // Updates the states already stored; the missing ones are included.
                for(int i=0;i<estMacro.length;i++) {
                    // The not-found handler covers the whole body, not just the first lookup. An
                    // ExcecaoObjetoInexistente raised by the event lookup or by the update also
                    // sends the built record to inclui. Any other exception leaves the loop and
                    // reaches the generic catch, so the commit is skipped.
                    try {
                        // The stored record is located by the key the built record computes from
                        // itself. A miss here is the normal signal that the record is new, and it
                        // is handled by inserting rather than by failing.
                        estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
                        // The stored record keeps its own event: its macro operation is cast to
                        // Eventos to read its key, and that key is resolved again through the
                        // event register. The built record's event is never copied onto an
                        // existing record, so a changed event in the list above takes effect only
                        // for records that get inserted.
                        macroOperacao = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
                        estadoMacroOperacao.setMacroOperacao(macroOperacao);
                        // Accessibility is replaced only when a record changes from not needing
                        // authorization to needing it. For example, a stored record for event 2000
                        // with the flag false receives the built record's three entries. If the
                        // stored flag is already true, its existing entries are kept, and if the
                        // built flag is false, nothing is replaced.
                        if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()) {
                            estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());    
                        }
                        // The flag itself is always overwritten with the built record's value. A
                        // built record that never called setPrecisaAutorizar therefore pushes the
                        // constructor default onto the stored record, while the stored
                        // accessibility entries stay as they were.
                        estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
                        // The update runs inside the transaction opened at the start. The commit
                        // after the loop is what ends it on the success path.
                        cadastroEstados.atualiza(estadoMacroOperacao);
                        // The printed value is the array position i, so a message points back to
                        // the record at that index in estMacro, counting from 0 to 115.
                        CSIDebug.println(new StringBuffer().append("Alterando o estado macro operacao ").append(i).toString());
                        
                    } catch (ExcecaoObjetoInexistente inexistente) {
                        // A new record is stored exactly as built: with the event it was
                        // constructed with, with its accessibility entries, and with its flag.
                        cadastroEstados.inclui(estMacro[i]);
                        CSIDebug.println(new StringBuffer().append("Incluindo o estado macro operacao ").append(i).toString());
                    }
                }
                CSIDebug.println("\tcommitando");
                // Reached only after all 116 records have been either updated or inserted. Any
                // failure before this point skips the commit.
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();
            } catch(Exception f) {
                // The original exception is only printed to the debug output. The ExcecaoErroCAD
                // thrown next carries an ExcecaoLocal built from a fixed message alone, so callers
                // cannot tell which lookup, cast or write failed.
                CSIDebug.println(f);  
                throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
            }
        } catch (ExcecaoCADFatal e) {
            // This handler wraps the ExcecaoCADFatal itself rather than a fixed message. It covers
            // failures that reach the outer try without passing through the inner generic catch,
            // such as those from fetching the two registers.
            throw new ExcecaoErroCAD(e);
        }    
        // End marker, printed only after a successful commit. Both failure paths throw before
        // reaching it.
        CSIDebug.println("#### InstaladorBaseOperacoesPDVLC.instalarEstadoMacroOperacoes() ##FIM##");
    }

}
