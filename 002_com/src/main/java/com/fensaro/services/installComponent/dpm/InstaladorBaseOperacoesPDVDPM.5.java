/*
 * Installs the point-of-sale state table: it builds a fixed array of 25 EstadoPDV entries and
 * writes each into the state registry obtained from the inherited concentrator. All writes run
 * inside one transaction on the operations bank registry, which is committed only after every
 * entry is written. Each entry is inserted, or updated when it already exists, so running the
 * installer again refreshes rows instead of failing. Data-layer exceptions are wrapped in
 * ExcecaoErroCAD, while a missing object triggers a rollback and a logged message instead of an
 * exception.
 */
package com.fensaro.services.installComponent.dpm;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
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

/**
* Esta classe instala a Base de Operacoes PDV.
*/
public class InstaladorBaseOperacoesPDVDPM extends InstaladorBaseOperacoesPDV
{
	/**
	* Método para instalar os estados de PDV.
	* @exception ExcecaoErroCAD
	*/
	public void instalarEstados() throws ExcecaoErroCAD
	{
		// Edit-mode string passed as the third constructor argument to several of the states
		// below; the other states pass an empty string or a literal of their own.
		String modoEdicaoPadrao = "@@@@@@@@@@@@@@@@@@";
		
		ConcentradorCadastrosComponente concentrador= getConcentrador();
		
		CadastroEstadosPDV cde;

		try
		{	
			cde=concentrador.getCadastroEstadosPDV();
			try
			{	
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				// Opened before any insert so that every inclui and atualiza call below belongs to
				// the same transaction and is committed together.
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);

				// The loop reads every slot, so the array size must match the entries filled,
				// indices 0 to 24; an unfilled slot would leave a null and make getEstado throw a
				// NullPointerException.
				EstadoPDV[] estados = new EstadoPDV[25];
				estados[0] = 	new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
				estados[1] = 	new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
				estados[2] = 	new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
				estados[3] = 	new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
				estados[4] = 	new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), modoEdicaoPadrao);
					// The keyboard edit-mode flag is set after construction, and only seven states
					// receive it: indices 4, 7, 8, 9, 10, 13 and 22.
					estados[4].setModoEdicaoTeclado(true);
				estados[5] = 	new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
				estados[6] = 	new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
				// The only state built with an empty description; every other state looks its
				// description up in MensagensPDV by key.
				estados[7] = 	new EstadoPDV("RESGATE_VENDA","","");
					estados[7].setModoEdicaoTeclado(true);
				estados[8] = 	new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),modoEdicaoPadrao);
					estados[8].setModoEdicaoTeclado(true);
				estados[9] = 	new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),modoEdicaoPadrao);
					estados[9].setModoEdicaoTeclado(true);
				estados[10]= 	new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),modoEdicaoPadrao);
					estados[10].setModoEdicaoTeclado(true);
				estados[11]= 	new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
				estados[12]= 	new EstadoPDV("SUBTOTAL_PEDIDOS",MensagensPDV.getDescricao("SUB01"),"");
				estados[13]= 	new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
					estados[13].setModoEdicaoTeclado(true);
				estados[14]= 	new EstadoPDV("RESGATE_PEDIDO_SDI",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
				estados[15]= 	new EstadoPDV("SUBTOTAL_PEDIDOS_SDI",MensagensPDV.getDescricao("SUB01"),"");
				estados[16]= 	new EstadoPDV("RECEB_CREDITO_DIGITAL",MensagensPDV.getDescricao("ENOP08"),"");
				estados[17]= 	new EstadoPDV("PAGAMENTO_CONTA",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
				estados[18]= 	new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");
				estados[19]= 	new EstadoPDV("PAGAMENTO_TITULO",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
				estados[20]=	new EstadoPDV("SUBTOT_PAGTO_TITULO",MensagensPDV.getDescricao("SUB01"),"");
				estados[21]= 	new EstadoPDV("RECEBIMENTO_PAGTO_TITULO",MensagensPDV.getDescricao("ENOP08"),"");
				estados[22]=	new EstadoPDV("CANC_PAGTO_TITULO",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
					estados[22].setModoEdicaoTeclado(true);
				estados[23]=	new EstadoPDV("PAGTO_CREDIARIO",MensagensPDV.getDescricao("PDV378"),"");
				estados[24]=	new EstadoPDV("REC_PAGTO_CREDIARIO",MensagensPDV.getDescricao("ENOP08"),"");

				for (int i = 0; i<estados.length; i++)
				{	
					EstadoPDV ep = estados[i];
					String estado= ep.getEstado();
					
					//Inclui o Estado; se ja existir, atualiza
					try
					{
						// Insert first; if the state exists, the catch below falls back to
						// atualiza for the same entry.
						cde.inclui(estados[i]);
						CSIDebug.println("\tEstado "+estado+" criado");
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						cde.atualiza(estados[i]);
						CSIDebug.println("\tEstado "+estado+" alterado");
					}
				}
				// Reached only when all 25 entries were inserted or updated without an exception
				// escaping the loop.
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");
			}
			catch( ExcecaoEstadoInvalido e)
			{
				// The stack trace is printed, then the error is rethrown as ExcecaoErroCAD with a
				// local message in place of the original exception.
				e.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		}
		catch (ExcecaoCADFatal e)
		{	
			// Each data-layer exception is passed unchanged as the cause of ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{	
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{	
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{	
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{	
			try
			{
				// Any exception from the rollback is ignored, and the method then returns normally
				// instead of throwing.
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}
		// Printed on normal completion and also after the ExcecaoObjetoInexistente branch, which
		// does not return early.
		CSIDebug.println("Instalei os Estados com sucesso !!!");

	}
}
