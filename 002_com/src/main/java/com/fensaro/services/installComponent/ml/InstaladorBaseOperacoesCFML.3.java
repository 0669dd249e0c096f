/*
 * Sets up which operation flow each cash-register key triggers, as part of installation.
 * instalarTeclas takes the keys built by the inherited criarTeclas and defines the PDV states by
 * name. It fetches each macro-operation state from storage using a key made of a PDV state and a
 * three-digit code, attaches those states to keys chosen by array index, and then writes every
 * key, updating it or inserting it when absent. The lookups and key writes run between
 * beginTransaction and commitTransaction on the operations store reached through
 * getConcentrador(), and any ExcecaoP2k in that span stops the work before the commit and surfaces
 * as an Error.
 */
package com.fensaro.services.installComponent.ml;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesCF;
import com.fensaro.util.CSIDebug;

/**
 * Supplies only instalarTeclas; criarTeclas and getConcentrador come from
 * InstaladorBaseOperacoesCF.
 */
public class InstaladorBaseOperacoesCFML extends InstaladorBaseOperacoesCF
{
	// Installs the keys of the financial cash register: builds the PDV states, looks up the
	// macro-operation states, links them to the keys and saves the keys to the database.
	public void instalarTeclas() throws ExcecaoErroCAD
    {
		CSIDebug.println("Instalando teclas do Caixa Financeiro...");

		// The indexes used below go up to 65, so the array returned here must hold at least 66
		// keys. A shorter array throws ArrayIndexOutOfBoundsException, which is not an ExcecaoP2k,
		// so the handler at the end does not turn it into the Error.
		Tecla[] tecla = criarTeclas();

		try
		{
            // Both stores come from the same concentrador: lookups go through the macro-operation
            // states store, and writes go through the key store.
            CadastroEstadosMacroOperacoes 			repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroTecla 							cadTeclas 				 = getConcentrador().getCadastroTecla();

            // The transaction opens before the first lookup, so the reads and every key write fall
            // inside it, and nothing reaches the commit unless the whole try block completes.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

//			**************************************************************************************************
//			** Declaração dos estados do PDV
//			**************************************************************************************************

            EstadoPDV estadoFechado = 				new EstadoPDV("FECHADO",				MensagensPDV.getDescricao("PDV18"), "");
            // The variable estadoAberto holds the state named FECHADO_PARCIAL, and every lookup
            // below that passes estadoAberto is keyed on that name.
            EstadoPDV estadoAberto = 				new EstadoPDV("FECHADO_PARCIAL",		MensagensPDV.getDescricao("PDV17"), "");
            EstadoPDV estadoDisponivel = 			new EstadoPDV("DISPONIVEL",				MensagensPDV.getDescricao("PDV16"), "");
            EstadoPDV estadoPausa = 				new EstadoPDV("PAUSA",					MensagensPDV.getDescricao("PDV33"), "");
            EstadoPDV estadoRecebimento = 			new EstadoPDV("RECEBIMENTO",			MensagensPDV.getDescricao("ENOP08"), "");
            EstadoPDV estadoConsultaDeDisponivel = 	new EstadoPDV("CONSULTA_DISPONIVEL",	MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoPagamentoConta = 		new EstadoPDV("PAGAMENTO_CONTA", 		MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            new EstadoPDV("TELEVENDA", 				MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoRecebPagamentoConta = 	new EstadoPDV("RECEB_PAGAMENTO_CONTA", 					MensagensPDV.getDescricao("ENOP08"), "");
            new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", 	MensagensPDV.getDescricao("ENOP08"), "");
            new EstadoPDV("PAGAMENTO_PRE_PAGO", 					MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ");
            new EstadoPDV("RECEB_PAGAMENTO_PRE_PAGO",           	MensagensPDV.getDescricao("ENOP08"), "");


//			**************************************************************************************************
//			** Declaração dos estados das macro operações (fluxo do PDV)
//			**************************************************************************************************
			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// Each lookup key pairs a PDV state with a code, so one code can yield several
			// entries. For example, "044" is fetched for FECHADO, FECHADO_PARCIAL, DISPONIVEL,
			// PAUSA and CONSULTA_DISPONIVEL. The number in a variable's name does not always match
			// the code it fetches (est33 uses "043"), so the trailing comments on the links below
			// give the code.
			EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
			CSIDebug.println("Recuperei est1");
			EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
			CSIDebug.println("Recuperei est2");

			// est7 and est8 share the RECEBIMENTO state but differ by code, "007" against "008",
			// and they end up on different keys, tecla[3] and tecla[0].
			EstadoMacroOperacao est7 = 	repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
			CSIDebug.println("Recuperei est7");
			EstadoMacroOperacao est8 = 	repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
			CSIDebug.println("Recuperei est8");
			EstadoMacroOperacao est9 = 	repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));
			CSIDebug.println("Recuperei est9");
			EstadoMacroOperacao est10 = 	repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
			CSIDebug.println("Recuperei est10");
			EstadoMacroOperacao est30 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
			CSIDebug.println("Recuperei est30");
			EstadoMacroOperacao est33 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"043"));
			CSIDebug.println("Recuperei est33");
			EstadoMacroOperacao est37 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"044"));
			CSIDebug.println("Recuperei est37");
			EstadoMacroOperacao est38 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"044"));
			CSIDebug.println("Recuperei est38");
			EstadoMacroOperacao est39 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"044"));
			CSIDebug.println("Recuperei est39");
			EstadoMacroOperacao est40 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"044"));
			CSIDebug.println("Recuperei est40");

			EstadoMacroOperacao est157 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"044"));
			CSIDebug.println("Recuperei est157");

			EstadoMacroOperacao est45 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"048"));
			CSIDebug.println("Recuperei est45");
			EstadoMacroOperacao est51 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"053"));
			CSIDebug.println("Recuperei est51");
			EstadoMacroOperacao est52 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"053"));
			CSIDebug.println("Recuperei est52");
			EstadoMacroOperacao est53 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"053"));
			CSIDebug.println("Recuperei est53");
			EstadoMacroOperacao est54 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
			CSIDebug.println("Recuperei est54");
			EstadoMacroOperacao est55 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
			CSIDebug.println("Recuperei est55");
			EstadoMacroOperacao est56 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
			CSIDebug.println("Recuperei est56");
			EstadoMacroOperacao est58 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"043"));
			CSIDebug.println("Recuperei est58");
			EstadoMacroOperacao est59 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"043"));
			CSIDebug.println("Recuperei est59");
			EstadoMacroOperacao est62 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"059"));
			CSIDebug.println("Recuperei est62");
			EstadoMacroOperacao est63 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"060"));
			CSIDebug.println("Recuperei est63");
			EstadoMacroOperacao est64 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"061"));
			CSIDebug.println("Recuperei est64");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"062"));
			CSIDebug.println("Recuperei est65");
			EstadoMacroOperacao est66 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"030"));
			CSIDebug.println("Recuperei est66");
			EstadoMacroOperacao est67 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"030"));
			CSIDebug.println("Recuperei est67");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064"));
			CSIDebug.println("Recuperei est70");

			EstadoMacroOperacao est96 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"078"));
			CSIDebug.println("Recuperei est96");
			EstadoMacroOperacao est99 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"080"));
			CSIDebug.println("Recuperei est99");
			EstadoMacroOperacao est100 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"081"));
			CSIDebug.println("Recuperei est100");
			EstadoMacroOperacao est106 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"086"));
			CSIDebug.println("Recuperei est106");

			// PAGAMENTO CONTA
			EstadoMacroOperacao est107 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"087"));
			CSIDebug.println("Recuperei est107");
			EstadoMacroOperacao est115 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"095"));
			CSIDebug.println("Recuperei est115");
			CSIDebug.println("Recuperei est116");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"098"));
			CSIDebug.println("Recuperei est119");
			// Code "007" is reused here with RECEB_PAGAMENTO_CONTA, giving an entry distinct from
			// est7. Both go to tecla[3], so that key serves code 007 in either receiving state.
			EstadoMacroOperacao est122 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"007"));
			CSIDebug.println("Recuperei est122");
			EstadoMacroOperacao est124 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"018"));
			CSIDebug.println("Recuperei est124");
			EstadoMacroOperacao est125 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"100"));
			CSIDebug.println("Recuperei est125");
			EstadoMacroOperacao est130 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"101"));
			CSIDebug.println("Recuperei est130");
			EstadoMacroOperacao est132 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"077"));
			CSIDebug.println("Recuperei est132");
			EstadoMacroOperacao est135 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"103"));
			CSIDebug.println("Recuperei est135");

			EstadoMacroOperacao est140 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"014"));
			CSIDebug.println("Recuperei est140");


			// Code "117" is fetched for FECHADO_PARCIAL and DISPONIVEL, and both results are
			// attached to tecla[65], the highest index used.
			EstadoMacroOperacao est147 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"117"));
			CSIDebug.println("Recuperei est147");
			EstadoMacroOperacao est148 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"117"));
			CSIDebug.println("Recuperei est148");

			EstadoMacroOperacao est149 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"119"));
			CSIDebug.println("Recuperei est149");


			// All links are made before the save loop, so each key is written with the states
			// attached to it here.
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

			// A key can carry several flow states. tecla[0] ends up with est1, est8, est107 and
			// est125, spanning codes 001, 008, 087 and 100 across three PDV states.
			tecla[0].incluiFluxoEstado(est1);			// 001
			tecla[8].incluiFluxoEstado(est2);			// 002
			tecla[3].incluiFluxoEstado(est7);			// 007
			tecla[0].incluiFluxoEstado(est8);			// 008
			tecla[6].incluiFluxoEstado(est9);			// 009
			tecla[7].incluiFluxoEstado(est10);			// 010
			// tecla[7] gets a second state, code 119 under DISPONIVEL, next to est10, which is
			// code 010 under FECHADO_PARCIAL.
			tecla[7].incluiFluxoEstado(est149);			// 119
			// est140 is code 014 under RECEB_PAGAMENTO_CONTA.
			tecla[10].incluiFluxoEstado(est140);
			tecla[20].incluiFluxoEstado(est30);		    // 030
			tecla[24].incluiFluxoEstado(est33);		    // 043
			// tecla[26] receives code 044 for all five states fetched with that code, one link per
			// state.
			tecla[26].incluiFluxoEstado(est37);		    // 044
			tecla[26].incluiFluxoEstado(est38);		    // 044
			tecla[26].incluiFluxoEstado(est39);		    // 044
			tecla[26].incluiFluxoEstado(est40);		    // 044
			tecla[26].incluiFluxoEstado(est157);		// 044
			tecla[19].incluiFluxoEstado(est45);		    // 048
			tecla[29].incluiFluxoEstado(est51);		    // 053
			tecla[29].incluiFluxoEstado(est52);		    // 053
			tecla[29].incluiFluxoEstado(est53);		    // 053
			tecla[30].incluiFluxoEstado(est54);		    // 055
			tecla[31].incluiFluxoEstado(est55);		    // 056
			tecla[31].incluiFluxoEstado(est56);		    // 057

			// These add code 043 under FECHADO and FECHADO_PARCIAL to tecla[24], which already has
			// est33, code 043 under DISPONIVEL.
			tecla[24].incluiFluxoEstado(est58);		    // 043
			tecla[24].incluiFluxoEstado(est59);		    // 043
			tecla[33].incluiFluxoEstado(est62);		    // 059
			tecla[34].incluiFluxoEstado(est63);		    // 060
			tecla[35].incluiFluxoEstado(est64);		    // 061
			tecla[20].incluiFluxoEstado(est66);		    // 030
			tecla[20].incluiFluxoEstado(est67);		    // 030
			// est1 is attached a second time, so the same state, code 001 under FECHADO, sits on
			// both tecla[0] and tecla[43].
			tecla[43].incluiFluxoEstado(est1);			// 001

			tecla[5].incluiFluxoEstado(est96);		    // 078
			tecla[45].incluiFluxoEstado(est99);		    // 080
			tecla[45].incluiFluxoEstado(est100);	    // 081
			tecla[48].incluiFluxoEstado(est106);	    // 086

			// PAGAMENTO DE CONTA
			tecla[0].incluiFluxoEstado(est107);		    // 087
			// tecla[1] serves code 095 while in PAGAMENTO_CONTA and, through est124, code 018
			// while in RECEB_PAGAMENTO_CONTA.
			tecla[1].incluiFluxoEstado(est115);		    // 095
			tecla[3].incluiFluxoEstado(est122);		    // 007
			tecla[1].incluiFluxoEstado(est124);		    // 018
			tecla[0].incluiFluxoEstado(est125);		    // 100
			tecla[28].incluiFluxoEstado(est130);	    // 101
			// est45, code 048 under DISPONIVEL, already sits on tecla[19]; here it is also added
			// to tecla[28] beside est130.
			tecla[28].incluiFluxoEstado(est45);		    // 048
			tecla[17].incluiFluxoEstado(est132);		// 077

			// est135 is code 103 under DISPONIVEL.
			tecla[59].incluiFluxoEstado(est135);		// 103
			tecla[65].incluiFluxoEstado(est147);
			tecla[65].incluiFluxoEstado(est148);


			CSIDebug.println("Ïncluindo as teclas no banco");
			// Atualiza cada tecla; se ainda não existir na base, inclui
			for (int i = 0; i < tecla.length; i++)
			{
				// This is an update-first upsert: inclui runs only when atualiza throws
				// ExcecaoObjetoInexistente. On an empty key store every key takes the inclui
				// branch; on a repeat run atualiza succeeds and nothing is inserted twice. Any
				// other exception from atualiza, and any exception from inclui, leaves the loop
				// and skips the commit.
				try
				{
					cadTeclas.atualiza(tecla[i]);
					// This is logged only after atualiza returns, so a key saved through inclui
					// logs only the inclusion message.
					CSIDebug.println("Atualizando Tecla índice " + i);
				}
				catch (ExcecaoObjetoInexistente inexistente)
				{
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Incluindo Tecla índice " + i);
				}
			}


			// The commit is reached only after every key has been saved; a failure at any earlier
			// step of the try block skips it.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k e) {
			// The stack trace printed here is the only record of the cause, because the Error
			// below carries only a fixed message.
			e.printStackTrace();
			// Callers therefore receive an unchecked Error for a failed lookup or save, not the
			// ExcecaoErroCAD that the method declares.
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		// This line runs only when the try block completes, because the handler always throws.
		CSIDebug.println("Instalei teclas com sucesso !!!");
    }
}
