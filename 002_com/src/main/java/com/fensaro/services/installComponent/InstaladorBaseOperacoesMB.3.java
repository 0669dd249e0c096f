/*
 * Registers the macro operations for label printing, inventory and printer settings in the event
 * registry, all inside one transaction on the operations bank. The single method builds a graph of
 * ElementoFluxo nodes for each operation key. Each node carries a name, up to three links to other
 * nodes and a class-name string. The root of each graph is wrapped in a MacroOperacao and
 * upserted: a lookup by key decides between atualiza and inclui. Nodes are created leaves first,
 * because each constructor takes the nodes it links to, which must already exist. Any failure
 * inside the transaction is logged and rethrown as ExcecaoErroCAD, and the commit runs only after
 * all 46 operations are saved.
 */
package com.fensaro.services.installComponent;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;

/**
 * Installer for this component's operations; it gets the concentrador, and through it the event
 * registry and the operations bank, from the inherited getConcentrador().
 */
public class InstaladorBaseOperacoesMB extends InstaladorBaseOperacoesComponente {

	/**
	 * Funcao para instalar as macro operações
	 */
	public void instalarMacroOperacoes() throws ExcecaoErroCAD
	{
		// The outer handler only turns ExcecaoCADFatal into ExcecaoErroCAD. Everything inside the
		// inner try below is handled by that block's own catch of Exception.
		try {

			
			// The same registry instance is reused for every lookup, update and insert below, so
			// all 46 saves go through one object.
			com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos cadEventos = this.getConcentrador().getCadastroEventos();

			// Every step from the transaction start to the commit sits in this block, so any
			// exception skips commitTransaction and reaches the catch at the end.
			try {
				// The transaction is opened before any event is written, and it is closed by
				// commitTransaction only on the success path.
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Each of the 46 slots is filled exactly once, but slot index and event key do not
				// line up. Slot 1 holds key 1105 and slot 3 holds 1102. Slots 8 to 14 hold keys
				// 1109 to 1115 (index plus 1101). Slot 15 holds 1199. Slots 16 to 45 hold keys
				// 1116 to 1145 (index plus 1100). The array only carries each event from
				// construction to its upsert block.
				Eventos[] eventos = new Eventos[46];

				//macros relacionadas a operacao de impressao de produtos outros
				ElementoFluxo elOpProd = new ElementoFluxo("elOpProd1",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaProdutoMB");
				// Key 1101 is a single node with all three links null, so the macro runs one class
				// and stops.
				eventos[0] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1101", elOpProd, "Op\u00e7\u00e3o de impress\u00e3o de etiquetas de produto.");
				// Upsert pattern repeated for every event: busca by key succeeds for an existing
				// key, and the stored event is replaced with atualiza. A missing key raises
				// ExcecaoObjetoInexistente, which the catch turns into an inclui. Running the
				// installer twice therefore updates rather than duplicates.
				try {
					// The cast to ChaveString assumes getChave returns that type for a
					// MacroOperacao built from a string key. The lookup result is used only to
					// decide between the update and the insert branch.
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[0].getChave());
					// This line is reached only when busca did not throw, so atualiza always
					// targets a key already in the registry.
					cadEventos.atualiza(eventos[0]);
					CSIDebug.println("Atualizei o evento " + eventos[0].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					// Any other exception from busca or atualiza is not caught here. It escapes to
					// the outer catch of Exception and aborts the whole install before commit.
					cadEventos.inclui(eventos[0]);
					CSIDebug.println("Inclui o evento " + eventos[0].getChaveString());
				}

				//macro para ler uma quantidade
				ElementoFluxo elSolQuantEtiq = new ElementoFluxo("elSolQuantEtiq",null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaQuantidadeEtiquetas");
				// Key 1107 is built here but saved only after 1105, in the block that follows the
				// 1105 save. The order of saves is 1101, 1105, 1107.
				eventos[2] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1107", elSolQuantEtiq, "Solicita Quantidade de Etiquetas");

				// Tail of the weighing step: this node has no links, so reaching it ends the flow.
				ElementoFluxo elSolQuantEtiq1 = new ElementoFluxo("elSolQuantEtiq1",null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaMataBurro");
				// Weighing node whose first link leads to elSolQuantEtiq1. Both the success branch
				// of the date check and the upload error node below lead here.
				ElementoFluxo elSolPeso = new ElementoFluxo("elSolPeso",elSolQuantEtiq1, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPeso");

				// Upload error node whose three links all point to elSolPeso. Whichever link the
				// engine follows after an upload failure, the flow rejoins the weighing step. It
				// must exist before the upload chain nodes that name it as their second and third
				// link.
				ElementoFluxo elSolCodProdErroUpload = new ElementoFluxo("elSolCodProdErro",elSolPeso, elSolPeso, elSolPeso, "com.fensaro.oper.mataBurro.MicErroUploadTransacao");

				
				
				//macro de erro de produto nao encontrado
				ElementoFluxo elSolCodProdErro = new ElementoFluxo("elSolCodProdErro",null, null, null, "com.fensaro.oper.mataBurro.MicErroBuscaProduto");

				//upload - limpa log
				ElementoFluxo elSolCodProd9 = new ElementoFluxo("elSolCodProd9",null, null, null, "com.fensaro.oper.pos.MicLimpaTLog");
				//upload - transmite transacao
				ElementoFluxo elSolCodProd8 = new ElementoFluxo("elSolCodProd8",elSolCodProd9, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.pos.MicTransmiteTransacao");
				//upload - cria transacao
				ElementoFluxo elSolCodProd7 = new ElementoFluxo("elSolCodProd7",elSolCodProd8, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.pos.MicCriaTransacaoUpload");
				//upload - envia base
				ElementoFluxo elSolCodProd6 = new ElementoFluxo("elSolCodProd6",elSolCodProd7, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.pos.MicUploadBase");
				//upload - inicializa base para upload
				ElementoFluxo elSolCodProd5 = new ElementoFluxo("elSolCodProd5",elSolCodProd6, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.pos.MicInicioUploadBase");
				//Faz uma copia de backup do arquivo de log
				ElementoFluxo elSolCodProd4 = new ElementoFluxo("elSolCodProd4",elSolCodProd5, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.MicBackupLog");
				//Verifica se mudou o dia por meio da data do movimento
				ElementoFluxo elSolCodProd3 = new ElementoFluxo("elSolCodProd3",elSolPeso, elSolCodProd4, null, "com.fensaro.oper.MicViraDataMovimento");
				//macro exibe dados do produto pesquisado
				ElementoFluxo elSolCodProd2 = new ElementoFluxo("elSolCodProd2",elSolCodProd3, elSolCodProd3, elSolCodProd3, "com.fensaro.oper.mataBurro.MicExibeDadosProdutoMataBurro");
				//macro busca produto
				ElementoFluxo elSolCodProd1 = new ElementoFluxo("elSolCodProd1",elSolCodProd2, elSolCodProdErro, elSolCodProdErro, "com.fensaro.oper.mataBurro.MicBuscaProduto");

				// Both the first and second links lead to the product lookup node elSolCodProd1,
				// and the third is null. The choice between the first two does not change the next
				// step.
				ElementoFluxo elSolCodProd0_1= new ElementoFluxo("elSolCodProd0_1",elSolCodProd1, elSolCodProd1,	null, "com.fensaro.oper.pos.MicLeProdutoAlfa");

				// Alternative input path that also continues to elSolCodProd1 through its first
				// link only.
				ElementoFluxo elSolCodProd0= new ElementoFluxo("elSolCodProd0",elSolCodProd1, null, null, "com.fensaro.oper.mataBurro.MicBrowserProdutoMB");


				// Root of the 1105 flow. Its first link leads to elSolCodProd0_1 and its second to
				// elSolCodProd0, so the two input paths diverge here and meet again at the product
				// lookup.
				ElementoFluxo elSolCodProd= new ElementoFluxo("elSolCodProd",elSolCodProd0_1, elSolCodProd0,	null, "com.fensaro.oper.mataBurro.MicSolicitaCodigoProduto");
				
				// Following only first links from this root visits seven nodes: elSolCodProd,
				// elSolCodProd0_1, elSolCodProd1, elSolCodProd2, elSolCodProd3, elSolPeso,
				// elSolQuantEtiq1. Taking elSolCodProd3's second link instead runs elSolCodProd4
				// through elSolCodProd9, six nodes, and ends there. Any failure link in that
				// upload chain returns to elSolPeso.
				eventos[1] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1105", elSolCodProd, "Solicita Codigo Produto");
				// Saves key 1105. The registry holds only the root, so the whole graph built above
				// goes with it through the MacroOperacao.
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[1].getChave());
					cadEventos.atualiza(eventos[1]);
					CSIDebug.println("Atualizei o evento " + eventos[1].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[1]);
					CSIDebug.println("Inclui o evento " + eventos[1].getChaveString());
				}

				// Saves key 1107, built earlier from elSolQuantEtiq.
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[2].getChave());
					cadEventos.atualiza(eventos[2]);
					CSIDebug.println("Atualizei o evento " + eventos[2].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[2]);
					CSIDebug.println("Inclui o evento " + eventos[2].getChaveString());
				}

				// Tail node of the 1102 flow, with no links.
				ElementoFluxo elVoltaOpcao1 = new ElementoFluxo("elVoltaOpcao1",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaDisponivelMB");
				// First step of 1102; its only link continues to elVoltaOpcao1, giving a two-node
				// chain.
				ElementoFluxo elVoltaOpcao = new ElementoFluxo("elVoltaOpcao",elVoltaOpcao1, null, null, "com.fensaro.oper.mataBurro.MicVerificaExistenciaEtiquetasASeremImpressas");

				// Key 1102 lands in slot 3, not slot 2, since slot 2 already holds 1107.
				eventos[3] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1102", elVoltaOpcao, "Volta Op\u00e7\u00e3o de impress\u00e3o de etiquetas de produto.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[3].getChave());
					cadEventos.atualiza(eventos[3]);
					CSIDebug.println("Atualizei o evento " + eventos[3].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[3]);
					CSIDebug.println("Inclui o evento " + eventos[3].getChaveString());
				}



				// The same class string appears as a standalone node under keys 1106, 1113, 1134
				// and 1144, each built as a separate node object.
				ElementoFluxo elVoltaQuant = new ElementoFluxo("elVoltaQuant",null, null, null, "com.fensaro.oper.mataBurro.MicDefault");

				// Key 1106 in slot 4.
				eventos[4] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1106", elVoltaQuant, "Volta Solicita Codigo para Solicita Quantidade.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[4].getChave());
					cadEventos.atualiza(eventos[4]);
					CSIDebug.println("Atualizei o evento " + eventos[4].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[4]);
					CSIDebug.println("Inclui o evento " + eventos[4].getChaveString());
				}

				// Single node with no links for the gondola option screen.
				ElementoFluxo elOpcGond = new ElementoFluxo("elOpcGond",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaOpcaoGondola");

				// Key 1103 in slot 5.
				eventos[5] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1103", elOpcGond, "Escolhendo Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[5].getChave());
					cadEventos.atualiza(eventos[5]);
					CSIDebug.println("Atualizei o evento " + eventos[5].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[5]);
					CSIDebug.println("Inclui o evento " + eventos[5].getChaveString());
				}


				// Tail of the 1104 flow. It repeats the pattern of 1102 with new node objects
				// rather than reusing elVoltaOpcao1.
				ElementoFluxo elVoltaOpcGond1 = new ElementoFluxo("elVoltaOpcGond",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaDisponivelMB");
				// Two-node chain: check step first, then the tail node through the first link.
				ElementoFluxo elVoltaOpcGond = new ElementoFluxo("elVoltaOpcGond",elVoltaOpcGond1, null, null, "com.fensaro.oper.mataBurro.MicVerificaExistenciaEtiquetasASeremImpressas");

				// Key 1104 in slot 6. From here on, keys follow the slot order except for key 1199
				// in slot 15.
				eventos[6] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1104", elVoltaOpcGond, "Volta Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[6].getChave());
					cadEventos.atualiza(eventos[6]);
					CSIDebug.println("Atualizei o evento " + eventos[6].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[6]);
					CSIDebug.println("Inclui o evento " + eventos[6].getChaveString());
				}

				// Impressão de Etiqueta
				ElementoFluxo elImp = new ElementoFluxo("elImp",null, null, null, "com.fensaro.oper.mataBurro.MicImprimeEtiquetaMataBurro");

				// Key 1108, a single print node with no links.
				eventos[7] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1108", elImp, "Impress\u00e3o do arquivo de layouts no Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[7].getChave());
					cadEventos.atualiza(eventos[7]);
					CSIDebug.println("Atualizei o evento " + eventos[7].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[7]);
					CSIDebug.println("Inclui o evento " + eventos[7].getChaveString());
				}
				
				

				//Opcao para gerar etiquetas de gondola aleatoria
				ElementoFluxo elOpGondAle = new ElementoFluxo("elOpGondAle",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaGondolaAleatoria");

				// Key 1109 in slot 8; from this slot through slot 14 the key is the index plus
				// 1101.
				eventos[8] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1109", elOpGondAle, "Escolhendo Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola Aleat\u00f3rias.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[8].getChave());
					cadEventos.atualiza(eventos[8]);
					CSIDebug.println("Atualizei o evento " + eventos[8].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[8]);
					CSIDebug.println("Inclui o evento " + eventos[8].getChaveString());
				}

				//Opcao para gerar etiquetas de gondola por mercadologico
				ElementoFluxo elOpGondMerc = new ElementoFluxo("elOpGondAle",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaGondolaMercadologico");

				// Key 1110 in slot 9, a single-node flow.
				eventos[9] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1110", elOpGondMerc, "Escolhendo Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola por Mercadol\u00f3gico.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[9].getChave());
					cadEventos.atualiza(eventos[9]);
					CSIDebug.println("Atualizei o evento " + eventos[9].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[9]);
					CSIDebug.println("Inclui o evento " + eventos[9].getChaveString());
				}

				// Single node reusing the same class string as the tails of 1102 and 1104.
				ElementoFluxo elVoltMerc = new ElementoFluxo("elVoltMerc",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaDisponivelMB");

				// Key 1111 in slot 10.
				eventos[10] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1111", elVoltMerc, "Volta Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola por Mercadol\u00f3gico." );
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[10].getChave());
					cadEventos.atualiza(eventos[10]);
					CSIDebug.println("Atualizei o evento " + eventos[10].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[10]);
					CSIDebug.println("Inclui o evento " + eventos[10].getChaveString());
				}

				//Solicitar o mercadológico de inicio e fim para busca
				ElementoFluxo elMercIniFim1 = new ElementoFluxo("elMercIniFim1",null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoInicio");
				// Entry of 1112, a two-node chain whose first link continues to the node built
				// just above.
				ElementoFluxo elMercIniFim = new ElementoFluxo("elMercIniFim",elMercIniFim1, null, null, "com.fensaro.oper.mataBurro.MicBrowserMercadologicoMB");

				// Key 1112 in slot 11.
				eventos[11] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1112", elMercIniFim, "De Solicita Mercadologico Inicio para fim");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[11].getChave());
					cadEventos.atualiza(eventos[11]);
					CSIDebug.println("Atualizei o evento " + eventos[11].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[11]);
					CSIDebug.println("Inclui o evento " + eventos[11].getChaveString());
				}

				// Standalone node with no links.
				ElementoFluxo elVoltSolMer = new ElementoFluxo("elVoltSolMer",null, null, null, "com.fensaro.oper.mataBurro.MicDefault");

				// Key 1113 in slot 12.
				eventos[12] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1113", elVoltSolMer, "Volta Solicita Mercadologico");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[12].getChave());
					cadEventos.atualiza(eventos[12]);
					CSIDebug.println("Atualizei o evento " + eventos[12].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[12]);
					CSIDebug.println("Inclui o evento " + eventos[12].getChaveString());
				}

				//Solicitar o mercadológico de fim e adicionar as etiquetas do mercadológico
				ElementoFluxo elNovoMerc3 = new ElementoFluxo("elNovoMerc1",null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaMercadologico");
				// Middle node of a three-node chain; its first link leads to elNovoMerc3.
				ElementoFluxo elNovoMerc2 = new ElementoFluxo("elNovoMerc",elNovoMerc3, null, null, "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoFim");
				// Root of 1114, built last because it links to elNovoMerc2. Following first links
				// visits three nodes: elNovoMerc1, elNovoMerc2, elNovoMerc3.
				ElementoFluxo elNovoMerc1 = new ElementoFluxo("elMercIniFim",elNovoMerc2, null, null, "com.fensaro.oper.mataBurro.MicBrowserMercadologicoMB");

				// Key 1114 in slot 13.
				eventos[13] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1114", elNovoMerc1, "De Solicita Mercadologico fim Solicita Novo Mercadologico");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[13].getChave());
					cadEventos.atualiza(eventos[13]);
					CSIDebug.println("Atualizei o evento " + eventos[13].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[13]);
					CSIDebug.println("Inclui o evento " + eventos[13].getChaveString());
				}

				//Cancelamento da impressao de etiquetas
				ElementoFluxo elCancImp = new ElementoFluxo("elCancImp",null, null, null, "com.fensaro.oper.mataBurro.MicApagaEtiquetaMB");

				// Key 1115 in slot 14, the last slot where key equals index plus 1101.
				eventos[14] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1115", elCancImp, "Cancelando Impress\u00e3o do arquivo de layouts no Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[14].getChave());
					cadEventos.atualiza(eventos[14]);
					CSIDebug.println("Atualizei o evento " + eventos[14].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[14]);
					CSIDebug.println("Inclui o evento " + eventos[14].getChaveString());
				}

				//Sair do MataBurro
				ElementoFluxo elexit = new ElementoFluxo("exit",null, null, null, "com.fensaro.oper.mataBurro.MicExitMB");

				// Slot 15 breaks the numbering with key 1199. From slot 16 on, each key is the
				// index plus 1100.
				eventos[15] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1199", elexit, "Funcao de saida do MataBurro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[15].getChave());
					cadEventos.atualiza(eventos[15]);
					CSIDebug.println("Atualizei o evento " + eventos[15].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[15]);
					CSIDebug.println("Inclui o evento " + eventos[15].getChaveString());
				}

				// Recarrega configuração do mata burro

				ElementoFluxo elCargaAutArq1 = criaFluxoCargaBaseSemDisplay();
						
							
				// Key 1116 uses a flow returned by the inherited criaFluxoCargaBaseSemDisplay
				// rather than nodes built here. Its shape is defined by that helper.
				eventos[16] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1116", elCargaAutArq1, "Recarrega Configuracao Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[16].getChave());
					cadEventos.atualiza(eventos[16]);
					CSIDebug.println("Atualizei o evento " + eventos[16].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[16]);
					CSIDebug.println("Inclui o evento " + eventos[16].getChaveString());
				}	
				
				// Root node returned by the inherited criaFluxoProcLoteSemDisplay.
				ElementoFluxo elProcLote2 = criaFluxoProcLoteSemDisplay();

				// Key 1117 in slot 17, wrapping the helper-built flow.
				eventos[17] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1117", elProcLote2, "Processamento de Lotes");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[17].getChave());
					cadEventos.atualiza(eventos[17]);
					CSIDebug.println("Atualizei o evento " + eventos[17].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[17]);
					CSIDebug.println("Inclui o evento " + eventos[17].getChaveString());
				}
				
				//Seleciona o tipo de etiqueta
				ElementoFluxo elModificaTipoEtiqueta = new ElementoFluxo("elModificaTipoEtiqueta", null, null, null, "com.fensaro.oper.mataBurro.MicModificaTipoEtiqueta");	
				// Key 1118 in slot 18, a single node with no links.
				eventos[18] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1118", elModificaTipoEtiqueta, "Modifica o tipo da etiqueta.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[18].getChave());
					cadEventos.atualiza(eventos[18]);
					CSIDebug.println("Atualizei o evento " + eventos[18].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[18]);
					CSIDebug.println("Inclui o evento " + eventos[18].getChaveString());
				}			
				
				
				//Exibe tela de produtos modificados
				ElementoFluxo elOpDataProd = new ElementoFluxo("elOpDataProd", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaProdutosModificados");	
				// Key 1119 in slot 19, a single-node flow.
				eventos[19] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1119", elOpDataProd, "Exibe tela se solicita\u00e7\u00e3o do intervalo de datas.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[19].getChave());
					cadEventos.atualiza(eventos[19]);
					CSIDebug.println("Atualizei o evento " + eventos[19].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[19]);
					CSIDebug.println("Inclui o evento " + eventos[19].getChaveString());
				}	
				
				
				//Solicita a data inicial
				ElementoFluxo elOpDataInicial = new ElementoFluxo("elOpDataInicial", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaDataInicial");	
				// Key 1120 in slot 20, a single-node flow.
				eventos[20] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1120", elOpDataInicial, "Atualiza a data inicial da busca.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[20].getChave());
					cadEventos.atualiza(eventos[20]);
					CSIDebug.println("Atualizei o evento " + eventos[20].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[20]);
					CSIDebug.println("Inclui o evento " + eventos[20].getChaveString());
				}
						
				
				
				//Solicita a data final
				ElementoFluxo elOpDataFinal = new ElementoFluxo("elOpDataFinal", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaDataFinal");	
				// Key 1121 in slot 21, a single-node flow.
				eventos[21] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1121", elOpDataFinal, "Atualiza a data inicial da busca.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[21].getChave());
					cadEventos.atualiza(eventos[21]);
					CSIDebug.println("Atualizei o evento " + eventos[21].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[21]);
					CSIDebug.println("Inclui o evento " + eventos[21].getChaveString());
				}					
				
				
				//Solicita a data final da promocao e adiciona as etiquetas dos produtos em promocao
				ElementoFluxo elOpDataFinalPromocao1 = new ElementoFluxo("elOpDataFinal", null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosEmPromocao");	
				ElementoFluxo elOpDataFinalPromocao = new ElementoFluxo("elOpDataFinal", elOpDataFinalPromocao1, null, null, "com.fensaro.oper.mataBurro.MicSolicitaDataFinalPromocao");	
				// Key 1122 in slot 22: a two-node chain whose root, built on the line above, links
				// first to the node that adds the promotion labels.
				eventos[22] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1122", elOpDataFinalPromocao, "Atualiza a data inicial da busca.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[22].getChave());
					cadEventos.atualiza(eventos[22]);
					CSIDebug.println("Atualizei o evento " + eventos[22].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[22]);
					CSIDebug.println("Inclui o evento " + eventos[22].getChaveString());
				}								
					
				
				//Exibe tela de produtos em promocao
				ElementoFluxo elExibeTelaProdProm = new ElementoFluxo("elExibeTelaProdProm", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaProdutosPromocao");	
				// Key 1123 in slot 23, a single-node flow.
				eventos[23] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1123", elExibeTelaProdProm, "Exibe tela se solicita\u00e7\u00e3o do intervalo de datas.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[23].getChave());
					cadEventos.atualiza(eventos[23]);
					CSIDebug.println("Atualizei o evento " + eventos[23].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[23]);
					CSIDebug.println("Inclui o evento " + eventos[23].getChaveString());
				}					

				
				
				// Single node with no links.
				ElementoFluxo elOpQtdProd = new ElementoFluxo("elOpQtdProd", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaIntegracaoMB");
				// Key 1124 in slot 24.
				eventos[24] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1124", elOpQtdProd, "Exibe tela se solicita\u00e7\u00e3o do intervalo de datas.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[24].getChave());
					cadEventos.atualiza(eventos[24]);
					CSIDebug.println("Atualizei o evento " + eventos[24].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[24]);
					CSIDebug.println("Inclui o evento " + eventos[24].getChaveString());
				}					
				
				
				// Single node with no links.
				ElementoFluxo elOpCodProd = new ElementoFluxo("elOpCodProd", null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosIntegracao");
				// Key 1125 in slot 25.
				eventos[25] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1125", elOpCodProd, "Busca arquivos RF.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[25].getChave());
					cadEventos.atualiza(eventos[25]);
					CSIDebug.println("Atualizei o evento " + eventos[25].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[25]);
					CSIDebug.println("Inclui o evento " + eventos[25].getChaveString());
				}		
				
				//  Carga de Base

				ElementoFluxo elSolBaseACarregar = new ElementoFluxo("elSolBase",null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaBaseACarregar");

				// Key 1126 in slot 26, a single node with no links.
				eventos[26] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1126", elSolBaseACarregar, "Carga de Base");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[26].getChave());
					cadEventos.atualiza(eventos[26]);
					CSIDebug.println("Atualizei o evento " + eventos[26].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[26]);
					CSIDebug.println("Inclui o evento " + eventos[26].getChaveString());
				}


				// FUNCIONALIDADES DE INVENTÁRIO
		
				//Escolha de opcao de inventario
				ElementoFluxo elOpcInv = new ElementoFluxo("elOpcInv", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaOpcaoInventario");	
				// Key 1127 in slot 27; the first of the keys grouped under the inventory comment
				// above.
				eventos[27] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1127", elOpcInv, "Escolha de op\u00e7\u00e3o de invent\u00e1rio.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[27].getChave());
					cadEventos.atualiza(eventos[27]);
					CSIDebug.println("Atualizei o evento " + eventos[27].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[27]);
					CSIDebug.println("Inclui o evento " + eventos[27].getChaveString());
				}					


				// Single node with no links.
				ElementoFluxo elOpcCargaInv = new ElementoFluxo("elOpcCargaInv", null, null, null, "com.fensaro.oper.mataBurro.MicBuscaArquivoInventario");	
				// Key 1128 in slot 28.
				eventos[28] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1128", elOpcCargaInv, "Carga de arquivo de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[28].getChave());
					cadEventos.atualiza(eventos[28]);
					CSIDebug.println("Atualizei o evento " + eventos[28].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[28]);
					CSIDebug.println("Inclui o evento " + eventos[28].getChaveString());
				}
			
				// Built with all links null, then given a link to itself on the next line.
				ElementoFluxo elOpEtiqInv = new ElementoFluxo("elOpEtiqInv", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaDadosInventario");
				// Points the node's alternativaUm link back at the node itself, so this flow graph
				// contains a cycle. Code that walks the graph cannot assume it ends.
				elOpEtiqInv.setAlternativaUm(elOpEtiqInv);
				
				// Key 1129 in slot 29; the saved root is the self-linked node.
				eventos[29] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1129", elOpEtiqInv, "Exibe tela de emiss\u00e3o de etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[29].getChave());
					cadEventos.atualiza(eventos[29]);
					CSIDebug.println("Atualizei o evento " + eventos[29].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[29]);
					CSIDebug.println("Inclui o evento " + eventos[29].getChaveString());
				}	
				
				
				//Solicitar o local de impressao para etiquetas de inventário
				ElementoFluxo elSolLocImpr = new ElementoFluxo("elSolLocImpr", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaLocalImpressao");
				// Key 1130 in slot 30, a single-node flow.
				eventos[30] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1130", elSolLocImpr, "Solicita o local de impress\u00e3o para etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[30].getChave());
					cadEventos.atualiza(eventos[30]);
					CSIDebug.println("Atualizei o evento " + eventos[30].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[30]);
					CSIDebug.println("Inclui o evento " + eventos[30].getChaveString());
				}
		
				//Solicitar o ponto de contagem para etiquetas de inventário
				ElementoFluxo elPtoContagem = new ElementoFluxo("elPtoContagem", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPontoContagem");
				// Key 1131 in slot 31, a single-node flow.
				eventos[31] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1131", elPtoContagem, "Solicita o ponto de contagem para etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[31].getChave());
					cadEventos.atualiza(eventos[31]);
					CSIDebug.println("Atualizei o evento " + eventos[31].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[31]);
					CSIDebug.println("Inclui o evento " + eventos[31].getChaveString());
				}
				
				//Solicitar o ponto inicial para etiquetas de inventário
				ElementoFluxo elPtoInicial = new ElementoFluxo("elPtoInicial", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPontoInicial");
				// Key 1132 in slot 32, a single-node flow.
				eventos[32] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1132", elPtoInicial, "Solicita o ponto inicial para etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[32].getChave());
					cadEventos.atualiza(eventos[32]);
					CSIDebug.println("Atualizei o evento " + eventos[32].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[32]);
					CSIDebug.println("Inclui o evento " + eventos[32].getChaveString());
				}
				
				//Solicitar o ponto final para etiquetas de inventário
				ElementoFluxo elPtoFinal1 = new ElementoFluxo("elPtoFinal1", null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetasInventario");
				// Root of 1133; its first link continues to elPtoFinal1, built just above it.
				ElementoFluxo elPtoFinal = new ElementoFluxo("elPtoFinal", elPtoFinal1, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPontoFinal");
				// Key 1133 in slot 33, a two-node chain.
				eventos[33] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1133", elPtoFinal, "Solicita o ponto final para etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[33].getChave());
					cadEventos.atualiza(eventos[33]);
					CSIDebug.println("Atualizei o evento " + eventos[33].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[33]);
					CSIDebug.println("Inclui o evento " + eventos[33].getChaveString());
				}
				
				//Macro para percorrer pelos campos da tela
				ElementoFluxo elVaiParaCampo = new ElementoFluxo("elVaiParaCampo", null, null, null, "com.fensaro.oper.mataBurro.MicDefault");
				// Key 1134 in slot 34, a standalone node.
				eventos[34] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1134", elVaiParaCampo, "Vai para outro campo da tela");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[34].getChave());
					cadEventos.atualiza(eventos[34]);
					CSIDebug.println("Atualizei o evento " + eventos[34].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[34]);
					CSIDebug.println("Inclui o evento " + eventos[34].getChaveString());
				}
				
				
				// Volta para a tela de escolha de opção de inventário
				ElementoFluxo elVoltaOpcInv1 = new ElementoFluxo("elVoltaOpcInv1", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaOpcaoInventario");
				// Two-node chain like 1102 and 1104, but its tail runs the inventory option class
				// string built on the line above.
				ElementoFluxo elVoltaOpcInv = new ElementoFluxo("elVoltaOpcInv", elVoltaOpcInv1, null, null, "com.fensaro.oper.mataBurro.MicVerificaExistenciaEtiquetasASeremImpressas");
				// Key 1135 in slot 35.
				eventos[35] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1135", elVoltaOpcInv, "Volta para escolha de op\u00e7\u00e3o de invent\u00e1rio.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[35].getChave());
					cadEventos.atualiza(eventos[35]);
					CSIDebug.println("Atualizei o evento " + eventos[35].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[35]);
					CSIDebug.println("Inclui o evento " + eventos[35].getChaveString());
				}
				
				// Macro para a exibição da tela de manutenção de parâmetros
				ElementoFluxo elManutParam = new ElementoFluxo("elManutParam", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaManutencaoParametros");
				// Key 1136 in slot 36. Keys 1136 to 1140 are each a single node with no links.
				eventos[36] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1136", elManutParam, "Exibe tela de manuten\u00e7\u00e3o de par\u00e2metros");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[36].getChave());
					cadEventos.atualiza(eventos[36]);
					CSIDebug.println("Atualizei o evento " + eventos[36].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[36]);
					CSIDebug.println("Inclui o evento " + eventos[36].getChaveString());
				}
				
				
				// Macro para a opção Solicitar Porta
				ElementoFluxo elSolPorta = new ElementoFluxo("elSolPorta", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPorta");
				// Key 1137 in slot 37.
				eventos[37] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1137", elSolPorta, "Solicita a porta da impressora do Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[37].getChave());
					cadEventos.atualiza(eventos[37]);
					CSIDebug.println("Atualizei o evento " + eventos[37].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[37]);
					CSIDebug.println("Inclui o evento " + eventos[37].getChaveString());
				}
				
				
				// Macro para a opção Solicitar Velocidade de Impressão
				ElementoFluxo elSolVelocidade = new ElementoFluxo("elSolVelocidade", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaVelocidadeImpressao");
				// Key 1138 in slot 38.
				eventos[38] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1138", elSolVelocidade, "Solicita a velocidade de impress\u00e3o do Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[38].getChave());
					cadEventos.atualiza(eventos[38]);
					CSIDebug.println("Atualizei o evento " + eventos[38].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[38]);
					CSIDebug.println("Inclui o evento " + eventos[38].getChaveString());
				}				
			
				
				// Macro para a opção Solicitar Quantidade de Linhas por Volume
				ElementoFluxo elSolQtdeLinhasVol = new ElementoFluxo("elSolQtdeLinhasVol", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaQtdeLinhasVolume");
				// Key 1139 in slot 39.
				eventos[39] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1139", elSolQtdeLinhasVol, "Solicita a quantidade de linhas por volume de impress\u00e3o");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[39].getChave());
					cadEventos.atualiza(eventos[39]);
					CSIDebug.println("Atualizei o evento " + eventos[39].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[39]);
					CSIDebug.println("Inclui o evento " + eventos[39].getChaveString());
				}								
				
				
				// Macro para a opção Solicitar Tempo de Espera entre Volumes
				ElementoFluxo elSolTempoEspera = new ElementoFluxo("elSolTempoEspera", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaTempoEspera");
				// Key 1140 in slot 40.
				eventos[40] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1140", elSolTempoEspera, "Solicita o tempo de espera entre volumes de impress\u00e3o");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[40].getChave());
					cadEventos.atualiza(eventos[40]);
					CSIDebug.println("Atualizei o evento " + eventos[40].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[40]);
					CSIDebug.println("Inclui o evento " + eventos[40].getChaveString());
				}
				
				//Solicitar o mercadológico de fim e adicionar as etiquetas dos produtos modificados
				ElementoFluxo elNewMerc3 = new ElementoFluxo("elNewMerc3",null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosModificados");
				// Middle node of the 1141 chain; its first link leads to elNewMerc3, built on the
				// line above.
				ElementoFluxo elNewMerc2 = new ElementoFluxo("elNewMerc2",elNewMerc3, null, null, "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoFim2");
				// Root of 1141, the same three-node shape as 1114 but with new node objects.
				ElementoFluxo elNewMerc1 = new ElementoFluxo("elNewMerc1",elNewMerc2, null, null, "com.fensaro.oper.mataBurro.MicBrowserMercadologicoMB");

				// Key 1141 in slot 41.
				eventos[41] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1141", elNewMerc1, "De Solicita Mercadologico fim Solicita Data Inicial");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[41].getChave());
					cadEventos.atualiza(eventos[41]);
					CSIDebug.println("Atualizei o evento " + eventos[41].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[41]);
					CSIDebug.println("Inclui o evento " + eventos[41].getChaveString());
				}

				// Tail node with no links.
				ElementoFluxo elMercIniFim1_2 = new ElementoFluxo("elMercIniFim1_2",null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoInicio2");
				// Root of 1142, a two-node chain like 1112.
				ElementoFluxo elMercIniFim_2 = new ElementoFluxo("elMercIniFim_2",elMercIniFim1_2, null, null, "com.fensaro.oper.mataBurro.MicBrowserMercadologicoMB");

				// Key 1142 in slot 42.
				eventos[42] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1142", elMercIniFim_2, "De Solicita Mercadologico Inicio para fim");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[42].getChave());
					cadEventos.atualiza(eventos[42]);
					CSIDebug.println("Atualizei o evento " + eventos[42].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[42]);
					CSIDebug.println("Inclui o evento " + eventos[42].getChaveString());
				}
				
				// Single node with the same class string as elNewMerc3, but a separate object with
				// no links.
				ElementoFluxo elNewMercDefault = new ElementoFluxo("elNewMercDefault",null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosModificados");

				// Key 1143 in slot 43.
				eventos[43] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1143", elNewMercDefault, "De Solicita Mercadologico fim Solicita Data Inicial");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[43].getChave());
					cadEventos.atualiza(eventos[43]);
					CSIDebug.println("Atualizei o evento " + eventos[43].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[43]);
					CSIDebug.println("Inclui o evento " + eventos[43].getChaveString());
				}
				
				//Macro default
				ElementoFluxo elDefault = new ElementoFluxo("elDefault",null, null, null, "com.fensaro.oper.mataBurro.MicDefault");

				// Key 1144 in slot 44.
				eventos[44] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1144", elDefault, "MacroDefault");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[44].getChave());
					cadEventos.atualiza(eventos[44]);
					CSIDebug.println("Atualizei o evento " + eventos[44].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[44]);
					CSIDebug.println("Inclui o evento " + eventos[44].getChaveString());
				}
				
				// Single node with no links.
				ElementoFluxo elOpDataInicialPromocao = new ElementoFluxo("elOpDataInicialPromocao", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaDataInicialPromocao");	
				// Key 1145 in slot 45, the last slot of the array.
				eventos[45] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1145", elOpDataInicialPromocao, "Atualiza a data inicial da busca.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[45].getChave());
					cadEventos.atualiza(eventos[45]);
					CSIDebug.println("Atualizei o evento " + eventos[45].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[45]);
					CSIDebug.println("Inclui o evento " + eventos[45].getChaveString());
				}

				
				// Runs only after all 46 upserts have returned without an exception.
				this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();

			} catch (Exception f) {
				// Logs the exception and its stack trace before replacing it. The rethrown
				// ExcecaoErroCAD carries only a fixed ExcecaoLocal message, not the original
				// exception.
				CSIDebug.println(f);
				CSIDebug.println("excecao:" + f);
				f.printStackTrace();
				// Any failure in the block above ends here, from lookup, update, insert, helper or
				// transaction calls alike. The commit is skipped and no later event is saved.
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("Construcao das macro operacoes invalida"));
			}




		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			// The fatal data-access exception is passed into ExcecaoErroCAD, so the caller sees
			// the cause.
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		// Printed only when neither catch rethrew, so the message appears only after a committed
		// install.
		CSIDebug.println("#### InstaladorBaseDadosPDV.instalarMacroOperacoesTiraTeima() ##FIM##");
	}

}
