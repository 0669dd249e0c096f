/*
 * Installs the sales-assistant ("AV") data into the database through one lazily created
 * ConcentradorCadastrosComponente that every step shares. instalarBase first writes the menu tree.
 * It then calls three static InstaladorFluxoEstadoAV steps: macro operations, their states, and
 * keys. Last, it registers the events. The menu step reads the function list in a product
 * transaction, then writes fourteen menu options in an operations transaction, and grants each
 * option to every function read. main sets a pt-BR locale, installs states, runs instalarBase and
 * exits.
 */
package com.fensaro.services.install;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.installComponent.InstaladorEstados;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public class InstaladorBaseDadosAV {

	/**
	 * Registry access for every step. It stays null until getConcentrador builds one or
	 * setConcentrador supplies one, and all database work here goes through it.
	 */
	ConcentradorCadastrosComponente concentradorCadastros=null;

	/**
	 * Builds one access element per menu option. Every function code in colecao is enabled on a
	 * single AcessibilidadeEventos, which is then attached to the option. The same collection is
	 * walked again for each of the fourteen options.
	 */
	private void habilitaFuncoes(Collection colecao, OpcaoMenu opc) throws ExcecaoObjetoJaExistente{
CSIDebug.println("InstaladorBaseDadosAV: habilitaFuncoes - INICIO NOVO");
		Iterator it = colecao.iterator();
		// One accessibility object collects all the codes, so each option gets a single new
		// element rather than one per function.
		AcessibilidadeEventos acessibilidadeEv = new AcessibilidadeEventos();
		while(it.hasNext()){
			// Every element must be a Funcao; any other type fails here with ClassCastException.
			Funcao f = (Funcao)it.next();
CSIDebug.println("InstaladorBaseDadosAV: habilitaFuncoes - recuperou funcoes");
			acessibilidadeEv.habilitaFuncao(f.getCodigo());
		}
		// The element is inserted at index 0 of the option's access list. With an empty
		// collection, an element with no enabled function is still added.
		opc.getAcessoOpcaoMenu().incluiElementoEm(acessibilidadeEv, 0);
CSIDebug.println("InstaladorBaseDadosAV: habilitaFuncoes - TUDO OK MESMO");
	}

	/**
	 * Nothing is caught here, so the first step that throws stops the ones after it. For example,
	 * a failing menu install means no macro operations, states, keys or events are written.
	 */
	public void instalarBase() throws ExcecaoErroCAD{
		CSIDebug.println("#### InstaladorBaseDadosAV.instalarBase() ##INICIO##");
		CSIDebug.println("\tinstalando Opcoes menu AV");
		instalarOpcoesMenuAV();
		CSIDebug.println("\tinstalando macro operacoes AV");
		InstaladorFluxoEstadoAV.instalarMacroOperacoesAV(this.getConcentrador());
		CSIDebug.println("\tinstalando estado macro operacoes AV");
		InstaladorFluxoEstadoAV.instalarEstadoMacroOperacoesAV(this.getConcentrador());
		CSIDebug.println("\tinstalando teclas AV");
		InstaladorFluxoEstadoAV.instalarTeclasAV(this.getConcentrador());
		CSIDebug.println("\tinstalando eventos AV");
		//Chama o metodo instalarEventosAV() para instalar os eventos do sistema ASSISTENTE DE VENDAS
		instalarEventosAV();
		CSIDebug.println("#### InstaladorBaseDadosAV.instalarBase() ##FIM##");
	}
	
	/**
	 * IntalarEventosAV: este metodo instala os eventos do sistema ASSISTENTE DE
	 * VENDAS no banco de dados
	 */
		public void  instalarEventosAV() throws  ExcecaoErroCAD{
		CSIDebug.println("#### InstaladorBaseDadosAV.instalarEventosAV() ##INICIO##");
	
		try {
			// The registry is taken before the transaction opens. The eleven events below are all
			// included inside one operations transaction, committed only after the last inclusion.
			CadastroEventos cadastroEventos = this.getConcentrador().getCadastroEventos();

			try {
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
					
				Eventos operVendaAV = null;
				Eventos operPedidoAV = null;
				Eventos operCancelaPedidoAV = null;
				Eventos operAprovaCreditoAV = null;
				Eventos operLiberaChequeAV = null;
				Eventos operCargaBaseAV = null;
				Eventos operAberturaAV = null;
				Eventos operFechamentoAV = null;
				Eventos operTrocaAV = null;
				Eventos operProcessaLoteAV= null;
				Eventos operCarregaBaseAuto = null;
				
				CSIDebug.println("\tcriando operacao");
				operVendaAV = new Eventos("EV_VENDA");
				CSIDebug.println("\tincluindo evento");
				cadastroEventos.inclui(operVendaAV);
				
				operPedidoAV =  new Eventos("EV_PEDIDOS");
				CSIDebug.println("\tincluindo evento");		
				cadastroEventos.inclui(operPedidoAV);	
				
				CSIDebug.println("\tcriando operacao");
				operCancelaPedidoAV =  new Eventos("EV_CANCELA_PEDIDO");
				CSIDebug.println("\tincluindo evento");		
				cadastroEventos.inclui(operCancelaPedidoAV);			
				
				CSIDebug.println("\tcriando operacao");
				operAprovaCreditoAV =  new Eventos("EV_APROVA_CREDITO");
				CSIDebug.println("\tincluindo evento");			
				cadastroEventos.inclui(operAprovaCreditoAV);					
				
				CSIDebug.println("\tcriando operacao");
				operLiberaChequeAV =  new Eventos("EV_LIBERA_CHEQUE");
				CSIDebug.println("\tincluindo evento");
				cadastroEventos.inclui(operLiberaChequeAV);
		
				operCargaBaseAV = new Eventos("EV_CARGA_BASE");
				CSIDebug.println("\tincluindo evento");
				cadastroEventos.inclui(operCargaBaseAV);				
				
				operAberturaAV = new Eventos("EV_ABERTURA");
				CSIDebug.println("\tincluindo evento");
				cadastroEventos.inclui(operAberturaAV);				
				
				operFechamentoAV = new Eventos("EV_FECHAMENTO");
				CSIDebug.println("\tincluindo evento");
				cadastroEventos.inclui(operFechamentoAV);															
				
				operTrocaAV = new Eventos("EV_TROCA");
				CSIDebug.println("\tincluindo evento");
				cadastroEventos.inclui(operTrocaAV);
				
				operProcessaLoteAV= new Eventos("PROCESSA_LOTE");
				CSIDebug.println("\tincluindo evento");
				cadastroEventos.inclui(operProcessaLoteAV);
				
				//Instalando eventos da carga base automatica.
				operCarregaBaseAuto = new Eventos("CARREGA_BASE_AUTO");
				CSIDebug.println("\tincluindo evento");				
				cadastroEventos.inclui(operCarregaBaseAuto);
								
				//Commit Transacao Operacional.
				this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();												
			}
			catch (ExcecaoStringInvalido f) {
				// Invalid-string and local failures from creating or including an event are
				// wrapped as ExcecaoErroCAD, so the commit below is not reached.
				throw new ExcecaoErroCAD(f);
			}
			catch (ExcecaoLocal f) {
				throw new ExcecaoErroCAD(f);
			}
		}
		catch (ExcecaoCADFatal e) {
			// Fatal CAD errors raised anywhere in the outer block, including the begin and the
			// commit, are wrapped the same way.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosAV.instalarEventosAV() ##FIM##");
	}
	
	/**
	 * instalarOpcoesMenuAV: insere no banco os objetos referentes ao sistema AV
	 * @throws ExcecaoErroCAD
	 */
	public void instalarOpcoesMenuAV() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosAV.instalarOpcoesMenuAV ##INICIO##");
		try {
			// Inicia Transacao de Produto
			CSIDebug.println("\tInstalando Op\u00e7oes de Menu do Assistente de Vendas!!!"); 
		
			this.getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
		
			// The function list comes from its own product transaction. That transaction is
			// committed before the operations transaction opens, and the list is then reused for
			// every menu option.
			Collection colecao = this.getConcentrador().getCadastroFuncoes().buscaPorDescricao("", new ParametrosInternacionalizacao());
		
			// Finaliza Transacao de Produto
			this.getConcentrador().getCadastroBancoProdutos().commitTransaction();
		
			CadastroOpcaoMenu cadastroOpcoes = this.getConcentrador().getCadastroOpcaoMenu();
		
			// Inicia Tansacao Operacional
			this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
		
			// Fourteen options form a tree. Index 0 is the root, with a null parent, and 1 to 3
			// hang under it. Indexes 4 to 13 are final options under 1, 2 or 3, and each names an
			// event code through setPrograma. Parents sit at lower indexes than their children, so
			// the loop below includes each parent before its children.
			OpcaoMenu opcoes[] = new OpcaoMenu[14];
		
			opcoes[0] = new OpcaoMenu(null, "av");
			opcoes[0].setDescricaoAcesso("AV");

			opcoes[1] = new OpcaoMenu(opcoes[0], "AVMn1");
			opcoes[1].setDescricaoAcesso("Venda");

			opcoes[2] = new OpcaoMenu(opcoes[0], "AVMn2");
			opcoes[2].setDescricaoAcesso("Troca");
			
			opcoes[3] = new OpcaoMenu(opcoes[0],"AVMn3");
			opcoes[3].setDescricaoAcesso("Cancelamento");

			opcoes[4] = new OpcaoMenuFinal(opcoes[1], "AVMn1.1");
			opcoes[4].setDescricaoAcesso("Venda");
			CSIDebug.println("VAI FAZER A BUSCA NO cadTeclas");
			((OpcaoMenuFinal) opcoes[4]).setPrograma("EV_VENDA");
			CSIDebug.println("BUSCA NO cadTeclas OKKKKK");
			
			opcoes[5] = new OpcaoMenuFinal(opcoes[1], "AVMn1.2");
			opcoes[5].setDescricaoAcesso("Pedido");
			((OpcaoMenuFinal) opcoes[5]).setPrograma("EV_PEDIDOS");
			
			opcoes[6] = new OpcaoMenuFinal(opcoes[1], "AVMn1.3");
			opcoes[6].setDescricaoAcesso("AProva\u00e7\u00e3o de Cr\u00e9dito");
			((OpcaoMenuFinal) opcoes[6]).setPrograma("EV_APROVA_CREDITO");
			
			opcoes[7] = new OpcaoMenuFinal(opcoes[1], "AVMn1.4");
			opcoes[7].setDescricaoAcesso("Libera\u00e7\u00e3o de Cheque");
			((OpcaoMenuFinal) opcoes[7]).setPrograma("EV_LIBERA_CHEQUE");
			
			opcoes[8] = new OpcaoMenuFinal(opcoes[1], "AVMn1.5");
			opcoes[8].setDescricaoAcesso("Carga de Bases");
			((OpcaoMenuFinal) opcoes[8]).setPrograma("EV_CARGA_BASE");
			
			opcoes[9] = new OpcaoMenuFinal(opcoes[1], "AVMn1.6");
			opcoes[9].setDescricaoAcesso("Fechamento");
			((OpcaoMenuFinal) opcoes[9]).setPrograma("EV_FECHAMENTO");		
			
			opcoes[10] = new OpcaoMenuFinal(opcoes[2], "AVMn2.1");
			opcoes[10].setDescricaoAcesso("Troca");
			((OpcaoMenuFinal) opcoes[10]).setPrograma("EV_TROCA");
			
			opcoes[11] = new OpcaoMenuFinal(opcoes[3], "AVMn3.1");
			opcoes[11].setDescricaoAcesso("Cancelamento");
			((OpcaoMenuFinal) opcoes[11]).setPrograma("EV_CANCELA_PEDIDO");			
			
			opcoes[12] = new OpcaoMenuFinal(opcoes[3], "AVMn3.2");
			opcoes[12].setDescricaoAcesso("Cancelamento");
			((OpcaoMenuFinal) opcoes[12]).setPrograma("EV_CANCELA_PEDIDO");			
			
			opcoes[13] = new OpcaoMenuFinal(opcoes[3], "AVMn3.3");
			opcoes[13].setDescricaoAcesso("Cancelamento");
			((OpcaoMenuFinal) opcoes[13]).setPrograma("EV_CANC_PROC");		

			// Each option is included first and then given its access element. The operations
			// transaction is committed only after all fourteen pass.
			for (int i = 0; i < opcoes.length; i++) {
				if (opcoes[i] != null) {
					cadastroOpcoes.inclui(opcoes[i]);
					this.habilitaFuncoes(colecao, opcoes[i]);
				}
			}
			// Finaliza Transacao Operacional
			this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoJaExistente e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoP2k p2k) {
			// The P2k exception itself is dropped, and a new ExcecaoLocal with a fixed code is
			// wrapped in its place.
			throw new ExcecaoErroCAD(new ExcecaoLocal("EX15"));
		}
		CSIDebug.println("#### InstaladorBaseDadosAV.instalarOpcoesMenuAV ##FIM##");
	}
		
	/**
	 * Standalone entry point. It installs states before the AV base, using the concentrator this
	 * instance creates on first use.
	 */
	public static void main(String[] args) {
		CSIDebug.println("#### InstaladorBaseDadosAV.main(String[]) ##INICIO##");

		// The default locale is set before any registry is created or used.
		Locale.setDefault(new Locale("pt", "BR"));

		InstaladorBaseDadosAV instaladorAV = null;

		CSIDebug.println("\tIniciando a instalacao");
		instaladorAV = new InstaladorBaseDadosAV();
		CSIDebug.println("\tInstalando Estados");
		
		try {
			// A failure while installing states is only logged, and instalarBase still runs
			// afterwards.
			InstaladorEstados.instalarEstado(instaladorAV.getConcentrador(),"");
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
		}
		catch (ExcecaoObjetoJaExistente e) {
			CSIDebug.println(e);
		}
		
		try 
		{
			instaladorAV.instalarBase();
		}
		catch (ExcecaoErroCAD e) 
		{
			CSIDebug.println("\talgum erro no acesso aos cadastros");
			CSIDebug.println(e);
		}

		// The process ends with status 0 whether or not a step failed, since errors above are only
		// logged.
		System.exit(0);
		CSIDebug.println("#### InstaladorBaseDadosAV.main(String[]) ##FIM##");		
	}
	
	/**
	 * Lazily creates the concentrator on first call and returns that same instance afterwards,
	 * unless setConcentrador replaces it.
	 */
	public ConcentradorCadastrosComponente getConcentrador() {
		if (concentradorCadastros == null) {
			concentradorCadastros = new ConcentradorCadastrosComponente();	
		}
	
		return concentradorCadastros;
	}

	/**
	 * Lets a caller such as InstaladorBaseDadosP2K hand in a concentrator shared with other
	 * installers. Passing null makes the next getConcentrador build a new one.
	 */
	public void setConcentrador(ConcentradorCadastrosComponente novoConcentrador)
			{
			concentradorCadastros=novoConcentrador;
	}
	
}
