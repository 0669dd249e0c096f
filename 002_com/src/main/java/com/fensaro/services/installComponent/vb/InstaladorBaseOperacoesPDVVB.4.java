/*
 * Installs the fixed table of macro-operation state entries for this point-of-sale variant inside
 * one transaction of the operations database. The single method first looks up the EstadoPDV
 * records by string key. It then builds 95 EstadoMacroOperacao objects, each pairing two states
 * with a MacroOperacao fetched from the event registry, and marks some of them as needing
 * authorization with one shared set of three limited accessibility entries. Next it walks the
 * array, updating any entry already stored under the same key and inserting the rest, and commits
 * only after every entry is handled. Any failure along the way surfaces as an ExcecaoErroCAD and
 * the commit is skipped.
 */
package com.fensaro.services.installComponent.vb;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Specialises the base PDV operations installer by replacing the macro-operation state table; the
 * registries and the transaction handle all come through getConcentrador() inherited from the
 * superclass.
 */
public class InstaladorBaseOperacoesPDVVB extends InstaladorBaseOperacoesPDV {

	/**
	 * Builds the whole table in memory before touching stored entries, so a bad state or event key
	 * aborts the run before any update or insert is issued. It returns nothing, and every failure
	 * inside the main block is rethrown as ExcecaoErroCAD carrying a fixed message.
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD{
        CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
        
        try{
        	// Both registries are fetched once and used twice: during construction cadastroEventos
        	// resolves every macro key, and during reconciliation cadastroEstados is searched,
        	// updated and extended while cadastroEventos reloads the stored macros.
        	CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
        	
        	CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
        
		try {
			// Opens the transaction that the commit at the end of the main block closes; every
			// lookup, update and insert below happens between the two calls, and the argument is
			// passed through unchanged.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			// Each state is resolved by its string key before any entry is built; a missing key
			// makes busca throw, which jumps straight to the catch-all handler and leaves the
			// table untouched.
			EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("FECHADO"));
			// Note that estadoAberto holds the state stored under the key FECHADO_PARCIAL, so
			// every entry below that uses estadoAberto refers to that state.
			EstadoPDV estadoAberto = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("FECHADO_PARCIAL"));
			EstadoPDV estadoDisponivel = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("DISPONIVEL"));
			EstadoPDV estadoPausa = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("PAUSA"));
			EstadoPDV estadoVenda = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("VENDA"));
			EstadoPDV estadoSubTotal = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("SUBTOTAL"));
			EstadoPDV estadoRecebimento = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("RECEBIMENTO"));
			EstadoPDV estadoCancelamentoQualquerItem = getConcentrador().
				getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
			EstadoPDV estadoResgateVenda = getConcentrador().
				getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
			EstadoPDV estadoConsultaDeDisponivel =
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
				"CONSULTA_DISPONIVEL"));
			EstadoPDV estadoConsultaDaVenda = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("CONSULTA_VENDA"));

			// One CSIBigDecimal, built from the text "20000" and the scale argument 2, serves as
			// the limit for all three accessibility objects, so changing it here changes it for
			// every authorized entry.
			final CSIBigDecimal limite = new CSIBigDecimal("20000", 2);
			// These three objects are created once and handed to every entry that needs
			// authorization, so all such entries receive the same three codes with the same limit.
			AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
			AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
			AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);
			
			// Looked up after the accessibility objects but before the array is built, which is
			// all that matters because entries only read already resolved states.
			EstadoPDV estadoRecebCreditoDigital =
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
				"RECEB_CREDITO_DIGITAL"));		

			// The size must equal the number of entries built below, which is exactly 95; an extra
			// entry would throw ArrayIndexOutOfBoundsException, and a spare slot would leave a
			// null that the reconciliation loop dereferences, and both end in the catch-all
			// handler.
			EstadoMacroOperacao estMacro[] = new EstadoMacroOperacao[95];

			// i is the write cursor: every entry is stored at estMacro[i] and followed by i++, so
			// after the last entry i equals 95 and the loop below reuses the same variable from
			// zero.
			int i = 0;
			// Each entry takes a first state, a second state and the event found under the given
			// key cast to MacroOperacao; if that event is missing or not a MacroOperacao, the
			// exception aborts the install before commit.
			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoAberto, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4000")));
			// Authorized entries follow a fixed pattern: the three shared accessibility objects
			// are added to the entry's own accessibility list, then setPrecisaAutorizar(true) is
			// called; entries without these calls keep whatever the constructor sets.
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// Together with the previous entry and the next two, this forms the authorized cycle
			// between FECHADO, FECHADO_PARCIAL and DISPONIVEL using macros 4000 to 4003.
			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4001")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4002")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// This is the pair (FECHADO_PARCIAL, FECHADO) under 4003, closing the cycle started by
			// 4000.
			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4003")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// The pair (DISPONIVEL, VENDA) under 4004 carries no accessibility and no
			// authorization flag.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4004")));
			i++;

			// Macros 4005, 4006 and 4007 each build an authorized entry whose two states are both
			// VENDA.
			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4005")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4006")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4007")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// Macros 4008, 4009 and 4011 link VENDA, SUBTOTAL and RECEBIMENTO without
			// authorization: (VENDA, SUBTOTAL), (SUBTOTAL, RECEBIMENTO) and (SUBTOTAL, VENDA).
			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoSubTotal,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4008")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoSubTotal, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4009")));
			i++;

			// The pair (VENDA, DISPONIVEL) under 4010 is left unauthorized, unlike the VENDA self
			// entries around it.
			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4010")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoSubTotal, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4011")));
			i++;

			// Authorized self entries follow: 4041 on VENDA and 4042 on RECEBIMENTO.
			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4041")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4042")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// RESGATE_VENDA is reached from DISPONIVEL under 4069 and left toward VENDA under
			// 4070, both authorized, or toward DISPONIVEL under 4071, which is not authorized.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoResgateVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4069")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoResgateVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4070")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoResgateVenda, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4071")));
			i++;

			// 4027 is a VENDA self entry with no authorization, unlike the 4005 to 4007 entries
			// that share the same two states.
			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4027")));
			i++;

			// Only the pair (VENDA, CANCELAMENTO_QUALQUER_ITEM) under 4043 is authorized; the four
			// entries leaving or staying in that state (4044, 4007, 4045, 4068) are not.
			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4043")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4044")));
			i++;

			// Macro 4007 is reused here with a different state pair, so one MacroOperacao can
			// appear in several entries that differ only in their states.
			estMacro[i] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4007")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4045")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4068")));
			i++;

			// 4046 is an authorized DISPONIVEL self entry.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4046")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// The RECEBIMENTO group follows: macros 4047, 4013, 4014, 4015, 4021, 4022, 4023,
			// 4067, 4093, 4017 and 4020 each give an authorized pair (RECEBIMENTO, DISPONIVEL).
			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4047")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// 4012 and 4016 are RECEBIMENTO self entries left without authorization; the matching
			// RECEB_CREDITO_DIGITAL entries near the end are the same.
			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4012")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4016")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4013")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4014")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4015")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			
			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4021")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			
			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4022")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4023")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4067")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4093")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4017")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// 4018 is the only RECEBIMENTO self entry in this group that is authorized, and the
			// same holds for its RECEB_CREDITO_DIGITAL counterpart.
			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4018")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4020")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// The consultation entries are unauthorized: 4048 leads from DISPONIVEL to
			// CONSULTA_DISPONIVEL, 4049 and 4050 lead back, and 4053 keeps CONSULTA_DISPONIVEL.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4048")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4049")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4050")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4053")));
			i++;

			// The same 4048 macro is used again from VENDA, this time paired with CONSULTA_VENDA;
			// 4051 and 4052 return to VENDA and 4053 keeps CONSULTA_VENDA.
			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4048")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4051")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4052")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4053")));
			i++;

			// 4040, 4054 and 4055 are authorized DISPONIVEL self entries.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4040")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4054")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4055")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// 4065 is authorized on both FECHADO_PARCIAL and DISPONIVEL, and 4056 below is
			// authorized on DISPONIVEL, FECHADO_PARCIAL and FECHADO, each as a self entry.
			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4065")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4065")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4056")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4056")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4056")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// 4057 and 4058 are self entries on DISPONIVEL, FECHADO_PARCIAL and FECHADO with no
			// authorization.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4057")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4057")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4057")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4058")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4058")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4058")));
			i++;

			// 4059 is registered as an unauthorized self entry on five states: FECHADO,
			// FECHADO_PARCIAL, DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL.
			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoPausa, estadoPausa,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			// PAUSA is entered from DISPONIVEL under 4060 and left back to DISPONIVEL under 4061,
			// and both entries are authorized.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4060")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4061")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// 4062 on FECHADO and 4063 on FECHADO_PARCIAL are single-state unauthorized self
			// entries.
			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4062")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4063")));
			i++;

			// 4064 is an authorized DISPONIVEL self entry.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4064")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// 999 and 998 are unauthorized self entries, each repeated on DISPONIVEL,
			// FECHADO_PARCIAL and FECHADO.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("998")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("998")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("998")));
			i++;

			// 4066 is an authorized VENDA self entry.
			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4066")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// 997 is repeated on DISPONIVEL, FECHADO_PARCIAL and FECHADO, and unlike 999 and 998
			// all three entries are authorized.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// RECEB_CREDITO_DIGITAL is entered from DISPONIVEL under 122 with authorization; the
			// entries after it mirror the RECEBIMENTO exits, reusing macros 4013 to 4023, 4067,
			// 4093 and 4020 with the same authorization choices.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebCreditoDigital,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("122")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4013")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4014")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4015")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4017")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			// 4012 is an unauthorized RECEB_CREDITO_DIGITAL self entry, matching the RECEBIMENTO
			// entry under the same macro.
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4012")));
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4021")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4022")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4067")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			// 4016 is an unauthorized RECEB_CREDITO_DIGITAL self entry, matching the RECEBIMENTO
			// entry under the same macro.
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4016")));
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4023")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4093")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			// 4018 is the one authorized self entry for RECEB_CREDITO_DIGITAL.
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4018")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4020")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			// This last entry fills slot 94, so i ends at 95 and matches the array length; 4030
			// has no RECEBIMENTO counterpart and is not authorized.
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4030")));
			i++;

            // atualiza os estados ja cadastrados e inclui os que ainda nao existem
            EstadoMacroOperacao estadoMacro = null;
            // Declared outside the loop and overwritten on every pass, so each iteration reads
            // only the record it just fetched.
            MacroOperacao macro = null;
			// Reconciles every built entry with the stored table; because it runs to
			// estMacro.length rather than to i, each slot must hold an entry.
			for (i = 0; i < estMacro.length; i ++)
			{  
			    try{
                    // The lookup uses the key computed by the built entry; when nothing is stored
                    // under it, busca throws ExcecaoObjetoInexistente and control goes to the
                    // insert branch.
                    estadoMacro = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
                    // The macro is reloaded from the registry using the key string of the macro
                    // already in the stored record, cast through Eventos, not taken from the built
                    // entry. An ExcecaoObjetoInexistente raised here also lands in the insert
                    // branch, even though a stored record was found.
                    macro = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos) estadoMacro.getMacroOperacao()).getChaveString()));
                    estadoMacro.setMacroOperacao(macro);
                    // The stored record's second state is replaced by the one from the built
                    // entry, so editing a state pair above changes existing installations on the
                    // next run.
                    estadoMacro.setProximoEstado(estMacro[i].getProximoEstado());

                   // Accessibility is copied only when the stored record did not require
                   // authorization and the built entry does. For example, stored false and built
                   // true copies the three shared objects; stored true and built true keeps the
                   // stored list; built false never touches it.
                   if(!estadoMacro.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()) {
                       estadoMacro.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
                    }
                   // The flag always ends as the built entry's value, even when the accessibility
                   // list above was left as stored.
                   estadoMacro.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
                    // The changes are only persisted by this call; the setters above act on the
                    // object returned by busca.
                    cadastroEstados.atualiza(estadoMacro);
			   	 // Logs the array index, which maps back to the order of the entries built above.
			   	 CSIDebug.println(new StringBuffer("Alterando o estado macro operacao ").append(i).toString());
                }catch(ExcecaoObjetoInexistente f)
	            { 
				// The built entry is stored as constructed, including any shared accessibility
				// objects and the authorization flag.
				cadastroEstados.inclui(estMacro[i]);
				 CSIDebug.println(new StringBuffer("Incluindo o estado macro operacao ").append(i).toString());
            }
			}

			CSIDebug.println("\tcommitando");
			// Reached only when every state lookup, every entry and every update or insert
			// succeeded; any exception above skips the commit.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (Exception f) {
			// The original exception is printed to the debug output, and only a fixed message is
			// carried in the ExcecaoErroCAD that callers receive.
			CSIDebug.println(f);
			throw new ExcecaoErroCAD(new ExcecaoLocal(
				"Construcao dos estados macro operacoes invalida"));
		}
        }catch(ExcecaoCADFatal e){
            // An ExcecaoCADFatal thrown while fetching the two registries lands here and is
            // wrapped as it is, keeping the original exception as the cause.
            throw new ExcecaoErroCAD(e);
        }        	
        	
        // Printed only on success, since every failure path above leaves the method by throwing.
        CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");
	}

}
