package com.fensaro.services.installComponent.demo;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDVDemoSV extends InstaladorBaseOperacoesPDV
{

	/**
	 * Instala a classe de estados do PDV
	 * @throws ExcecaoErroCAD
	 */
	public void instalarEstados() throws ExcecaoErroCAD
	{
		String mascara = "@@@@@@@@@@@@@@@@@@";

		ConcentradorCadastrosComponente concentrador = getConcentrador();

		try
		{

			CadastroEstadosPDV ce = concentrador.getCadastroEstadosPDV();

			try
			{
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				// Everything from here to commitTransaction is one transaction. Any checked
				// exception that escapes wraps into ExcecaoErroCAD before commit is reached.
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);
				// The array size must match the number of entries filled below. An unset slot
				// stays null and would throw a NullPointerException at getEstado in the loop.
				EstadoPDV[] ep = new EstadoPDV[22];
				ep[0] = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
				ep[1] = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
				ep[2] = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
				ep[3] = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
				// Only some states get keyboard edit mode. The states that capture typed input get
				// it, and the rest keep the default.
				ep[4] = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),mascara);
				ep[4].setModoEdicaoTeclado(true);
				ep[5] = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
				ep[6] = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
				ep[7] = new EstadoPDV("RESGATE_VENDA","","");
				ep[7].setModoEdicaoTeclado(true);
				ep[8] = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),mascara);
				ep[8].setModoEdicaoTeclado(true);
				ep[9] = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),mascara);
				ep[9].setModoEdicaoTeclado(true);
				ep[10] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),mascara);
				ep[10].setModoEdicaoTeclado(true);
                ep[11] = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
                ep[12] = new EstadoPDV("SUBTOTAL_PEDIDOS",MensagensPDV.getDescricao("SUB01"),"");
                ep[13] = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
                ep[13].setModoEdicaoTeclado(true);
    			ep[14] = new EstadoPDV("PAGTO_CREDIARIO",MensagensPDV.getDescricao("PDV378"),"");
    			ep[15] = new EstadoPDV("REC_PAGTO_CREDIARIO",MensagensPDV.getDescricao("ENOP08"),"");
                ep[16] = new EstadoPDV("PAGAMENTO_CONTA",MensagensPDV.getDescricao("PDV202"),"ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ");
                ep[17] = new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");
                ep[18] = new EstadoPDV("PAGAMENTO_TITULO",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
                ep[19] = new EstadoPDV("SUBTOT_PAGTO_TITULO",MensagensPDV.getDescricao("SUB01"),"");
                ep[20] = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO",MensagensPDV.getDescricao("ENOP08"),"");
                ep[21] = new EstadoPDV("CANC_PAGTO_TITULO",MensagensPDV.getDescricao("PDV309"),
				"ZZZZZZZZZZ");
                ep[21].setModoEdicaoTeclado(true);

				// Insert-or-update: a state that already exists is overwritten with these values,
				// so running the installer again refreshes the states instead of failing on
				// duplicates.
				for(int i = 0 ; i < ep.length ; i++)
				{
				    String estado = ((Estado)ep[i]).getEstado();

					try
					{
						ce.inclui(ep[i]);
						CSIDebug.println("\tEstado "+estado+" criado");
					}
					catch (ExcecaoObjetoJaExistente e)
					{
						ce.atualiza(ep[i]);
						CSIDebug.println("\tEstado "+estado+" alterado");
					}
				}
				concentrador.getCadastroBancoOperacoes().commitTransaction();

				CSIDebug.println("Fim Criacao dos Estados do PDV");

			}
			catch(ExcecaoEstadoInvalido f)

			{
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}

		}
		catch(ExcecaoCADFatal e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			}catch(Exception ee){}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}

		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}

    /**
     * Links forms of receipt to macro operations and resets the macro of payment plans 1 and 2. It
     * runs inside transactions on both the products bank and the operations bank, and both are
     * committed only if every step gets through.
     */
    private void insereMacForma() throws ExcecaoErroCAD
    {
        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");

        try
        {
            CadastroFormasRecebimento cadastro = getConcentrador().getCadastroFormasRecebimento();
            CadastroEventos cev = getConcentrador().getCadastroEventos();
            CadastroPlanoPagamento cpp = getConcentrador().getCadastroPlanoPagamento();
            FormasRecebimento forma;
            MacroOperacao mac;
            PlanoPagamento pg;

            try
            {

                // The products bank transaction opens first and commits first, in that same order.
                getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

                CSIDebug.println("\tInserindo as macs as formas...");

                // Each link sits in its own try block. An existing link or a missing form is
                // ignored, so a rerun is harmless and an absent form doesn't stop the others.
                CSIDebug.println("\tinsere MacForma -> 1");
                try
                {
                    forma = cadastro.busca(new ChaveInteira(1));
                forma.incluiMacroOperacao(new ChaveString("027"), "01");
            }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}
                try
                {
                    forma = cadastro.busca(new ChaveInteira(25));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}
                try
                {
                    forma = cadastro.busca(new ChaveInteira(4));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}
                try
                {
                    forma = cadastro.busca(new ChaveInteira(6));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}
                try
                {
                    forma = cadastro.busca(new ChaveInteira(9));
                    forma.incluiMacroOperacao(new ChaveString("041"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}

                try
                {
                    forma = cadastro.busca(new ChaveInteira(11));
                    forma.incluiMacroOperacao(new ChaveString("042"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}

                try
                {
                    forma = cadastro.busca(new ChaveInteira(13));
                    forma.incluiMacroOperacao(new ChaveString("068"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}

				try
				{
					forma = cadastro.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				}
				catch(ExcecaoObjetoJaExistente ex)
				{
				}
				catch(ExcecaoObjetoInexistente ex)
				{
				}

				try
				{
					forma = cadastro.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				}
				catch(ExcecaoObjetoJaExistente ex)
				{
				}
				catch(ExcecaoObjetoInexistente ex)
				{
				}

                // Slot "01" is removed before it is re-added, so the plan ends with the macro
                // "022" there even if it held another one. Both plans share one try block. If
                // event "022" or plan 1 is missing, plan 2 is left unchanged too.
                try
                {
                    mac = (MacroOperacao) cev.busca(new ChaveString("022"));
                    pg = cpp.busca(new ChaveInteira(1));

                    CSIDebug.println("\tinsere MacForma -> a.1");
                    pg.excluiMacroOperacao(new ChaveString("01"));
                    pg.incluiMacroOperacao(((Eventos)mac).getChave(), "01");

                    pg = cpp.busca(new ChaveInteira(2));
                    CSIDebug.println("\tinsere MacForma -> a.2");
                    pg.excluiMacroOperacao(new ChaveString("01"));
                    pg.incluiMacroOperacao(((Eventos)mac).getChave(), "01");
                }
                catch(ExcecaoObjetoInexistente e)
                {}
                catch(ExcecaoObjetoJaExistente ex)
                {}

                getConcentrador().getCadastroBancoProdutos().commitTransaction();
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();
                CSIDebug.println("\tComitei a transacao...");

            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
            }
        }
        catch(ExcecaoCADFatal ex)
        {
            ex.printStackTrace();
            throw new ExcecaoErroCAD(ex);
        }

        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
    }

	/**
	 * Installs the whole operations base in sequence. Each step throws ExcecaoErroCAD on failure,
	 * which stops the remaining steps.
	 */
	public void instalarBase() throws ExcecaoErroCAD
	{
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();

		// The PDV states are installed before the macro operations and the
		// state-to-macro-operation links that follow.
		CSIDebug.println("\tInstalando Estados");
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();

		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();

		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();

		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();

        // This step runs last because it looks up macro operations by key, and ones not yet
        // present are skipped silently rather than reported.
        CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
	    insereMacForma();

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
