package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.ParametrosFechamento;
import com.fensaro.info.constantes.TiposComponente;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.ConjuntoTotalPagamento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.info.consultas.TotalPagamento;
import com.fensaro.info.consultas.TotalVenda;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.fechamentoDiaRelacional.FechamentoDiaR;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class SpGeradorConsultaR extends SP{

    /**
     * This builds the sales consistency report for one store and movement date. It has a page
     * header, one line per register comparing Z, X and log sales, a footer with totals and an
     * overall situation, and then the day closing restrictions. Formatting errors become
     * ExcecaoNaoLocal with code CONS11.
     */
    public Consulta geraConsistenciaVendas
	(ParametrosConsultas par, SessaoComponente sessao) throws ExcecaoNaoLocal {
		Consulta retorno = new Consulta();		
		// Escrever - "inicio" no log
		CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->inicio",3);
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		String codLoja = "";
		try {
			// Only the starting store of the parameters is reported. A missing store is turned
			// into ExcecaoNaoLocal before any other work.
			Loja lj = this.getLoja(par.getLojaInicio());
			codLoja = lj.getCodigo() ;
			if(lj.getNome() != null) {
				nomeLoja = lj.getNome() ;
			}
			if(lj.getNomeFantasia() != null) {
				nomeFantasiaLoja = lj.getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(e);
		}
		
		// Popula o Array componentes com os componentes do tipo "01" da loja
		ArrayList componentes = new ArrayList();
		// Only configured components of type "01" (compared case-insensitively) are kept for the
		// report body. A missing configuration for the store ends the query with SIT013.
		try {		
			ArrayList componentesBanco = new ArrayList(FabricaDALEP.getCadastroConfComponente().buscaPorLoja(codLoja));
			for(int i=0;i<componentesBanco.size();i++) {
				ConfComponente confComp = (ConfComponente)componentesBanco.get(i);
				if(confComp.getTipo()!=null &&
						confComp.getTipo().equalsIgnoreCase("01")) {
					componentes.add(confComp);
				}
			}
		}catch (ExcecaoObjetoInexistente e) { 
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("SIT013",e),"SIT013");
		}
		
		// Escrever - "Inicializa a transação no banco de resumos" no log
		CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
		"Inicializa a transação no banco de resumos",3);
		
		// Escrever - "Inicializa Acumuladores" no log
		CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
		"Inicializa totais",3);		
				
		// inicializa os totais de fechamento Z, X, diferença e log vendas		
				CSIBigDecimal totalZ = CSIBigDecimal.getZero();
				CSIBigDecimal totalX = CSIBigDecimal.getZero();
				CSIBigDecimal totalDiferenca1 = CSIBigDecimal.getZero();
				CSIBigDecimal totalDiferenca2 = CSIBigDecimal.getZero();
				CSIBigDecimal totalLogVendas = CSIBigDecimal.getZero();
				
	try {			
			CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
			" Recupera data de movimento",3);
			//Recupera o valor da data
			Data dataMovimento = ((VigenciaDiaria) par.getPeriodicidade()).getData();
			
			// Escrever - "Busca Resumos Consistência" no log
			CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
			"Busca Resumos Consistência",3);
					
			// Recupera todos os ResumosConsitencias para todos os componentes de uma determinada loja e data
			List listaResumos = new ArrayList();
			// A missing set of summaries is not an error. The list stays empty, and every
			// component then gets the no-movement line.
			try {
					
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"busca resumoConsistencia",3);			
				listaResumos = FabricaDALEP.getCadastroResumo().buscaConsistenciaVendas(dataMovimento, codLoja);
			}
			catch(ExcecaoObjetoInexistente e) { 
				//ok
			}
			
			// Escrever - "cria cabecalho" no log
			CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
			"cria cabecalho",3);

			//Código e nome da Loja, data e hora atuais
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_019",
							sessao.getParametrosInternacionalizacao().getLocale()));
					
			linhaCabecalho1.incluiElemento(codLoja+" - "+nomeLoja);
			// The header shows the current date and time, which is when the report was generated,
			// not the movement date.
			String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
			String hora = sessao.getParametrosInternacionalizacao().horaToString(new Data().getHora());
			linhaCabecalho1.incluiElemento(data+" - "+hora);
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);
				
					
			//Nome fantasia da Loja
			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_020",
							sessao.getParametrosInternacionalizacao().getLocale()));
			
			linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

			//Data de Movimento
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			linhaCabecalho3.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_002",
							sessao.getParametrosInternacionalizacao().getLocale()));
			String dataMov = sessao.getParametrosInternacionalizacao().dataToString((dataMovimento));
			linhaCabecalho3.incluiElemento(dataMov);
			// The column headers and each body line must keep the same order: component, Z, X,
			// difference 1, sales, difference 2, situation. The footer reuses this order with a
			// label in place of the component.
			linhaCabecalho3.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_004",
							sessao.getParametrosInternacionalizacao().getLocale()));
			
			linhaCabecalho3.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_005",
							sessao.getParametrosInternacionalizacao().getLocale()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);
			
			//Nome do Relatório: Consistencia de Vendas
			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_001",
							sessao.getParametrosInternacionalizacao().getLocale()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
				
		
			
			
			CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
			"OK",3);			
//********************************************************************************************************			
//*********************************Cria Corpo do relatório************************************************			
//********************************************************************************************************			
			
			//Cria o Objeto GrupoConsulta que contem dados de todo o corpo da Consulta
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			//Cabecalho do corpo da consulta (titulo das colunas)
			LinhaConsulta linhaCabCorpo = new LinhaConsulta();		
			//Linha do corpo da consulta.				
			LinhaConsulta linhaCorpo = new LinhaConsulta();			
			//Inclui o nome das colunas
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_002",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_003",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_004",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_015",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_006",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_016",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_009",
							sessao.getParametrosInternacionalizacao().getLocale()));
			//Inclui a linha no objeto da consulta
			corpoConsulta.incluiLinhaCabecalho(linhaCabCorpo);

			// This holds the codes of components whose situation on the movement date is technical
			// intervention. It is filled before the body loop because every body line and every
			// total looks it up.
			ConjuntoString compEmIntervencaoTecnica = new ConjuntoString();

	      	//Busca os componentes que estão na situação de Intervenção Técnica
			CSIDebug.println("Busca os componentes que estão na situação de intervenção técnica");
	      	ArrayList compIntTecnica = new ArrayList(FechamentoDiaR.buscaSituacaoComponentePorData(codLoja,dataMovimento));
	    	for(int i=0; i<compIntTecnica.size(); i++) 
	        {
	    		SituacaoComponente situacao = (SituacaoComponente)compIntTecnica.get(i);
				// Only an exact match with "INTERVENCAO_TECNICA" marks a component. Any other
				// situation leaves it counted normally.
				if(situacao.getSituacao().equals("INTERVENCAO_TECNICA")){				
				  String numComponente = situacao.getCodigoComponente();
				  CSIDebug.println("Componentes em intervenção técnica: "+numComponente);
				  compEmIntervencaoTecnica.inclui(numComponente);
			  	}
	         }	      

			
	         	//inicializa
				boolean consistido = true;
				
				// Início do Loop principal do objeto
				
				// para cada componente cria uma linha de consulta e
				// armzeana no conjunto de Linhas de Consulta que será a
				// grade da Consulta
				
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"cria corpo ",3);
				
				
				// Para cada Componente
				for(int j=0;j<componentes.size();j++) {
					ConfComponente confComp = (ConfComponente)componentes.get(j);
					// Only types 01, 05 and 10 produce body lines. This comparison is
					// case-sensitive, unlike the filter above.
					if(confComp.getTipo().equals("01")||
							confComp.getTipo().equals("05")||
							confComp.getTipo().equals("10")) {
						//Flag para ver se achou ou não o Comp. na lista de ResumosConsitenciaS
						boolean achouResumoComponente = false;
						// The summary list is scanned in full for every component, so several
						// summaries for the same component each produce their own line. Each of
						// them also adds to the totals and to the consistency check.
						for(int i = 0; i<listaResumos.size(); i++){
							CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
							"Para cada resumo consistencia, inclui uma linha no corpo da consulta",3);
							
							ResumoConsistencia resConsistencia = (ResumoConsistencia) listaResumos.get(i);
							if(resConsistencia.getComponente().equals(confComp.getNumeroComponente())){
								achouResumoComponente = true;
								linhaCorpo = new LinhaConsulta();
								
								// inicializa os totais da linha
								CSIBigDecimal totalLinhaZ = CSIBigDecimal.getZero();
								CSIBigDecimal totalLinhaX = CSIBigDecimal.getZero();			
								CSIBigDecimal totalLinhaDiferenca1 = CSIBigDecimal.getZero(); //total Z e total X.Deve ser 0
								CSIBigDecimal totalLinhaDiferenca2 = CSIBigDecimal.getZero(); //total Z e total Vendas.Deve ser 0.
								CSIBigDecimal totalLinhaLogVendas = CSIBigDecimal.getZero();	
								CSIBigDecimal totalLinhaLogPagamentos = CSIBigDecimal.getZero();
										
								// Escrever - "Calcula o total de vendas Z." no log
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de vendas de Fz.");		
								// With no Fz total, Z stays at zero. That null also feeds the
								// missing Z closing check further down.
								if(resConsistencia.getTotalFz() != null)
								{ totalLinhaZ = resConsistencia.getTotalFz().calculaValorTotalRecebimentos();}
						
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Fz: "+totalLinhaZ.toString());
								
								// Escrever - "Calcula o total de vendas X." no log
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de vendas Fx.");
								ConjuntoTotalFx conjTotalFx = resConsistencia.getTotalFx();
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Recuperou o conjunto.");								
								// X is the sum of received values over every Fx total of the
								// summary. A null or empty set leaves it at zero.
								if(conjTotalFx != null){
									Enumeration elTotalFx = conjTotalFx.elementos();									
										while(elTotalFx.hasMoreElements()) {
											TotalFx totalFx = (TotalFx)elTotalFx.nextElement();									
											totalLinhaX = totalLinhaX.add(totalFx.calculaValorTotalRecebimentos());
										}
								}
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Fx: "+totalLinhaX.toString());
									
								//Escrever - " Calcula o total de vendas " no LOG
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de vendas.");
								ConjuntoTotalVenda conjTotalVenda = resConsistencia.getTotalVenda();
								if(conjTotalVenda != null){
								Enumeration elTotalVenda = conjTotalVenda.elementos();
									while(elTotalVenda.hasMoreElements()) {
										TotalVenda totalVenda = (TotalVenda)elTotalVenda.nextElement();
										totalLinhaLogVendas = totalLinhaLogVendas.add(totalVenda.getTotalLogVendas());
									}
								}
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Vendas: "+totalLinhaLogVendas.toString());
								
								//Escrever - " Calcula o total de pagamentos " no LOG
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de pagamentos.");
								ConjuntoTotalPagamento conjTotalPagamento = resConsistencia.getTotalPagamento();
								if(conjTotalPagamento != null){
								Enumeration elTotalPagamento = conjTotalPagamento.elementos();
									while(elTotalPagamento.hasMoreElements()) {
										TotalPagamento totalPagamento = (TotalPagamento) elTotalPagamento.nextElement();
										totalLinhaLogPagamentos = totalLinhaLogPagamentos.add(totalPagamento.getTotalLogPagamentos());
									}
								}
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Pagamentos: "+totalLinhaLogPagamentos.toString());
								
								//Escrever - " Soma o total de pagamentos ao total de vendas " no LOG
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas-> Soma o total de pagamentos ao total de vendas.");
								
								//Soma o total de pagamentos ao total de vendas
									totalLinhaLogVendas = totalLinhaLogVendas.add(totalLinhaLogPagamentos);
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Pagamentos: "+totalLinhaLogVendas.toString());
		
								// Escrever - "Calcula a diferenca 1" no log
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula a diferenca 1.");
								// calcula total diferenca 1
								totalLinhaDiferenca1 = totalLinhaZ.subtract(totalLinhaX).abs();
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Diferença 1: "+ totalLinhaDiferenca1.toString());
		
								// Escrever - "Calcula o total de vendas fiscais " no log
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de vendas fiscais .");
								// calcula total diferenca 2
								totalLinhaDiferenca2 = totalLinhaZ.subtract(totalLinhaLogVendas).abs();
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Diferença : "+ totalLinhaDiferenca2.toString());
								
								//Coloca a desrição do tipo do objeto
								String descTipoComp= "";
								// If the component type has no description, the line starts with
								// just a space before the number.
								try{
									descTipoComp = TiposComponente.getDescricao(confComp.getTipo(),
															sessao.getParametrosInternacionalizacao().getLocale());
								}catch (ExcecaoObjetoInexistente e) {
									//ok
								}
								//Tipo do Componete + Numero do Componente
								linhaCorpo.incluiElemento(
										descTipoComp+" "+StringUtil.completeStringZERO(resConsistencia.getComponente(),3));
								//Número do Total Z
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaZ));
								//Número do Total X
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaX));
								//Número do Total da Diferença 1
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaDiferenca1));
								//Número do Total de Vendas Log
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaLogVendas));
								//Número do Total da Diferença 2
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaDiferenca2));
								//Situação do Componente
								if(!(compEmIntervencaoTecnica.consulta(resConsistencia.getComponente()))) 
								{
									CSIDebug.println("########################################################################");
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalZ: "+ totalLinhaZ.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalX: "+ totalLinhaX.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalV: "+ totalLogVendas.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"FechaZ: "+ resConsistencia.getTotalFz());
									
									
									// A cash register is flagged as lacking a Z closing only when
									// Z, X and sales are all zero and no Fz total exists at all. A
									// zero Fz total that is present is not enough, and any nonzero
									// value shows the stored situation instead. This flag also
									// clears the overall consistency.
									if (totalLinhaZ.equals(CSIBigDecimal.ZERO) && totalLinhaX.equals(CSIBigDecimal.ZERO) && totalLinhaLogVendas.equals(CSIBigDecimal.ZERO) && resConsistencia.getTotalFz() == null)
									{
										linhaCorpo.incluiElemento
										
										(MensagensConsultas.getDescricao("CAIXA_SEM_FECHZ",
															sessao.getParametrosInternacionalizacao().getLocale()));								
	
										consistido=false;
										
									}else
									{
										linhaCorpo.incluiElemento
										(MensagensConsultas.getDescricao(resConsistencia.getSituacao(),
															sessao.getParametrosInternacionalizacao().getLocale()));
									}
								}
								else 
								{
									linhaCorpo.incluiElemento
									(MensagensConsultas.getDescricao("INTERVENCAO_TECNICA",
														sessao.getParametrosInternacionalizacao().getLocale()));
								}
		
								// imprime no log a linha
								CSIDebug.println(linhaCorpo.toString());
								
								//Adiciona a linha ao conjunto de linhas que darão o corpo da consulta
								corpoConsulta.incluiElementoCorpo(linhaCorpo);
								
		
								// Components in technical intervention still get a body line but
								// are left out of the footer totals. For example, with registers
								// 001 (Z 100) and 002 (Z 50) where 002 is in intervention, the
								// footer Z is 100.
								if(!(compEmIntervencaoTecnica.consulta(resConsistencia.getComponente())))
								{
									// atualiza os totais
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"Incrementa os totais.");
									totalZ = totalZ.add(totalLinhaZ);
									totalX = totalX.add(totalLinhaX);
									totalDiferenca1 = totalDiferenca1.add(totalLinhaDiferenca1);
									totalDiferenca2 = totalDiferenca2.add(totalLinhaDiferenca2);
									totalLogVendas = totalLogVendas.add(totalLinhaLogVendas);;
									
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalZ: "+ totalZ.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalX: "+ totalX.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalDiferenca1: "+ totalDiferenca1.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalDiferenca2: "+ totalDiferenca2.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalLogVendas: "+ totalLogVendas.toString());
								}
		
								// quando é detectada a presença de uma condição de
								// divergente fica desativada a flag de consistido
								if(!(compEmIntervencaoTecnica.consulta(resConsistencia.getComponente())))
								{
									consistido = consistido && resConsistencia.isConsistido();
								}
							}
						}
						// A component with no consistency summary for the date still gets a line,
						// with all totals at zero. Unless it is in technical intervention, this
						// absence counts as an inconsistency.
						if(!achouResumoComponente){
							//Coloca a desrição do tipo do objeto
							String descTipoComp= "";
							try{
								descTipoComp = TiposComponente.getDescricao(confComp.getTipo(),
																sessao.getParametrosInternacionalizacao().getLocale());
							}catch (ExcecaoObjetoInexistente e) {
								//ok
							}
							linhaCorpo = new LinhaConsulta();
							//Tipo do Componete + Numero do Componente
							linhaCorpo.incluiElemento(
									descTipoComp+" "+StringUtil.completeStringZERO(confComp.getNumeroComponente(),3));
							//Número do Total Z
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Número do Total X
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Número do Total da Diferença 1
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Número do Total de Vendas Log
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Número do Total da Diferença 2
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Situação do Componente

							if(!(compEmIntervencaoTecnica.consulta(confComp.getNumeroComponente())))
							{
								linhaCorpo.incluiElemento
									(MensagensConsultas.getDescricao("CAIXA_SEM_MOVIMENTO",
													sessao.getParametrosInternacionalizacao().getLocale()));															
							}
							else
							{
								linhaCorpo.incluiElemento
									(MensagensConsultas.getDescricao("INTERVENCAO_TECNICA",
													sessao.getParametrosInternacionalizacao().getLocale()));
							}
							
							CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->"+
							"Adiciona a linha no corpo."); 
							corpoConsulta.incluiElementoCorpo(linhaCorpo);	
							
							if(!(compEmIntervencaoTecnica.consulta(confComp.getNumeroComponente())))
							{
								consistido = false;
							}
						}
					}
				}// Fim do Loop de Monta Gride da Consulta
				
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"OK",3);			
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"cria rodape",3);
							
				//Cria Objeto que vai conter o resumo dos valores.
				LinhaConsulta linhaRodape = new LinhaConsulta();
				//Texto do Resumo
				linhaRodape.incluiElemento
				(MensagensConsultas.getDescricao("REL_CONS_VENDAS_010",
									sessao.getParametrosInternacionalizacao().getLocale()));
				//Numero do Total Z
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalZ));		
				//Numero do Total X					
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalX));
				//Numero do Total da Diferença 1
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalDiferenca1));
				//Numero do Total de Vendas Log
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalLogVendas));
				//Numero do Total da Diferença 2
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalDiferenca2));
				//Situação Final
				String situacaoFinal;
				// The final situation message depends only on the consistency flag, not on the
				// size of the summed differences.
				if(consistido){
					situacaoFinal = MensagensConsultas.getDescricao("REL_CONS_VENDAS_011",
								sessao.getParametrosInternacionalizacao().getLocale());
				}else{
					situacaoFinal = MensagensConsultas.getDescricao("REL_CONS_VENDAS_012",
							sessao.getParametrosInternacionalizacao().getLocale());				
				}
				linhaRodape.incluiElemento(situacaoFinal);
				
				corpoConsulta.incluiLinhaRodape(linhaRodape);
				
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"OK",3);								
				
				//Adiciona o corpo da consulta à consulta			
				retorno.incluiElementoCorpoConsulta(corpoConsulta);
				
				
				
//********************************************************************************************************			
//*******************************Cria Rodape do relatório*************************************************			
//********************************************************************************************************			
				
						LinhaConsulta rodapeConsulta = new LinhaConsulta();
						
						try{
						
							TransFechamentoDia transFechamento = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codLoja,dataMovimento);
									
							// Define o sucesso de execucao do fechamento
							boolean sucessoFechamentoDia = true;
									
							// verifica se o processamento do fechamento falhou
							if(!transFechamento.getStatusExecucao().equals("sucesso"))
							{
								sucessoFechamentoDia = false;
							}
									
								// Busca o conjunto de restricoes para listagem...
								ConjuntoRestricoesFechamento conjRestricoes = transFechamento.getRestricoesFechamento();
									
								// With no restrictions, a single blank footer line is added and no
								// parameter or status check happens.
								if (conjRestricoes.tamanho()==0)
								{
									// se não houver restrição, insere uma linha em branco e termina
									rodapeConsulta.incluiElemento(" ");
									retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
								}
								else
								{
									boolean exibirRestricoes = false;
									
									try
									{
										// The restrictions parameter is read as a boolean, so any
										// text other than "true", ignoring case, gives false.
										exibirRestricoes = (new Boolean(ParametrosFechamento.getDescricao("CONSIDERAR_RESTRICOES")));
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									
									// Restrictions are listed when the day closing failed, or when
									// the CONSIDERAR_RESTRICOES parameter is true. If that
									// parameter cannot be read or parsed, it counts as false, so
									// restrictions then show only when the closing failed.
									if((!exibirRestricoes)&&(sucessoFechamentoDia))
									{
										rodapeConsulta.incluiElemento(" ");
										retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
									}
									else
									{
										CSIDebug.println("\n\n\n  NÜMERO DE RESTRICÕES: "+conjRestricoes.tamanho());
										
										Enumeration elementos = conjRestricoes.elementos();
										// Each footer line is a fresh LinhaConsulta, because an
										// object already added to the report must not take further
										// elements.
										rodapeConsulta = new LinhaConsulta();
		                                Vector linhasOBS = new Vector();
		                               
										
											// se não houver, o loop não ocorre...
											while(elementos.hasMoreElements()) 
											{
												RestricaoFechamento restricao = (RestricaoFechamento)elementos.nextElement();
												CSIDebug.println("\n\n\n  LOJA DA RESTRIÇÃO : "+restricao.getLoja());
												CSIDebug.println("\n\n\n  COMPONENTE DA RESTRIÇÃO : "+restricao.getComponente());
												CSIDebug.println("\n\n\n  TIPO DA RESTRIÇÃO : "+restricao.getTipoRestricao()+" :: "+"REPROCESSAMENTO");

												// REPROCESSAMENTO and TRANSACOES_NAO_PROCESSADAS
												// restrictions are not listed with problem and
												// solution. They are collected and printed later
												// under the observations heading.
												if((!restricao.getTipoRestricao().equals("REPROCESSAMENTO")) && (!restricao.getTipoRestricao().equals("TRANSACOES_NAO_PROCESSADAS")))
												{
														rodapeConsulta = new LinhaConsulta();
														CSIDebug.println(new StringBuffer().append("geraConsistenciaVendas : Entrou no Else : restricao.getComponente() ")
														.append(restricao.getComponente()).toString());
	                		                                 
	                		                                 //Inclui componente
														if(!restricao.getComponente().equals("SP"))
														{
                                                       
																rodapeConsulta.incluiElemento
																(new StringBuffer().append(MensagensConsultas.getDescricao("REL_CONS_VENDAS_013",
																								sessao.getParametrosInternacionalizacao().getLocale()))
																.append(": ")
																.append(StringUtil.completeStringZERO(restricao.getComponente(),3))
																.toString());
																// Exibe Problemas e soluções.
																retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																
																rodapeConsulta = new LinhaConsulta();
																rodapeConsulta.incluiElemento
																(new StringBuffer().append("   Problema: ")
																.append(MensagensConsultas.getDescricao(restricao.getTipoRestricao()+"_DESC",
																							sessao.getParametrosInternacionalizacao().getLocale()))
																.toString());
																
																retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																rodapeConsulta = new LinhaConsulta();
																rodapeConsulta.incluiElemento
																(new StringBuffer().append("   Solução : ")
																.append(MensagensConsultas.getDescricao(restricao.getTipoRestricao()+"_SOL",
																						sessao.getParametrosInternacionalizacao().getLocale()))
																.toString());
																retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																
																//Inclui problemas.
																ConjuntoString problemasRestricoes = restricao.getProblemasRestricoes();
																// The detail of the problems is printed only when
																// there is at least one problem and the
																// restriction's component differs from its store,
																// comparing both after trimming. The problem strings
																// are joined with no separator.
																if(problemasRestricoes.tamanho()>0
																	&& 
																	!StringUtil.allTrim(restricao.getComponente()).equals(StringUtil.allTrim(restricao.getLoja())))
																{
																	rodapeConsulta = new LinhaConsulta();
																	String linhaProblema = "";
																	Enumeration probls = problemasRestricoes.elementos();
																	while(probls.hasMoreElements()){
																		linhaProblema = linhaProblema + ((String)probls.nextElement());
																		CSIDebug.println("\n  Problemas : "+linhaProblema);
																	}									
																	rodapeConsulta.incluiElemento(linhaProblema);								
																	retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																	rodapeConsulta = new LinhaConsulta();
																	rodapeConsulta.incluiElemento("");
																	retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																}
														}
												}
												else
												{
														CSIDebug.println("Entrou no IF ");
														linhasOBS.add(restricao.getTipoRestricao());
												}
											}//fim do while	
										
										//Adiciona 4 linhas em branco
										for (int i=0; i<4; i++)
										{
											rodapeConsulta = new LinhaConsulta();
											rodapeConsulta.incluiElemento("");								
											retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
										}	 
		                                	// The observations heading is fixed text and is not
		                                	// looked up for the session locale.
		                                	if(linhasOBS.size() > 0)
		                                	{
		                                		rodapeConsulta = new LinhaConsulta();
		                                		rodapeConsulta.incluiElemento("Observações :");
												retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
		                                		
		                                } 
		                                	for(int i=0; i< linhasOBS.size();i++)
		                                	{
		                                		rodapeConsulta = new LinhaConsulta();
		                                		rodapeConsulta.incluiElemento
		                                		("  "+MensagensConsultas.getDescricao((String)linhasOBS.elementAt(i),
																			sessao.getParametrosInternacionalizacao().getLocale()));
		                                		retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
		                                	}
									}
								}
							}catch(ExcecaoObjetoInexistente e) {
								rodapeConsulta.incluiElemento(" ");
								retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
							}

				
				
				
		} catch(ExcecaoStringInvalido e) {
			//Erro no formato da String na construção de LinhaConsulta
            CSIDebug.println(e);
            throw new ExcecaoNaoLocal(e, "CONS11");
        }
		
		//Escrever - "fim" no log
		CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
		"fim",3);

		return retorno;
	}

}
