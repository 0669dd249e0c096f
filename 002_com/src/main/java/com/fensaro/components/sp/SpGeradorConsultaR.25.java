package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.fechamentoDiaRelacional.ConsistenciaColetadoRegistradoR;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Locale;

public class SpGeradorConsultaR extends SP{
	
  /**
   * Monta a consulta com a diferenca das informacoes registradas x
   * coletadas
   *
   * @param parametros - parametros definidos pelo usuario
   * @param sessaoComponente - informacoes gerais da sessao
   * @return Consulta - conjunto de informacoes para ser exibido
   * @exception ExcecaoErroCAD
   * @exception ExcecaoNaoLocal
   */
  public Consulta geraConsultaDifsRegistradoColetado(ParametrosConsultas parametros, SessaoComponente sessaoComponente) throws ExcecaoErroCAD, ExcecaoNaoLocal {
  	CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::INICIO");
  	Consulta retorno = new Consulta();
  	
  	/***************************************************************************************************/
  	/**Validando os parametros**************************************************************************/
      if (parametros.getLojaInicio() == null ){
          // Only the start store is required; the data and component parameters are passed on
          // without validation.
          throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
      }
    
      String nomeLoja="", nomeFantasiaLoja="";
      String codLoja = parametros.getLojaInicio();
      // A missing store is not an error here: the report is still built with empty name fields,
      // and only the header text is affected.
      try {
      	Loja lj = this.getLoja(codLoja);
      	nomeLoja = (lj.getNome() == null)?"":lj.getNome();
      	nomeFantasiaLoja = (lj.getNomeFantasia() == null)?"":lj.getNomeFantasia();
      }
      catch (ExcecaoObjetoInexistente e1) {
      	// loja inexistente: os nomes ficam vazios
      }
      /**************************************************************************************************/
      
	  /**Montando as linhas de cabecalho das paginas*************/
      try {
			// t1 and t2 only time the run for the debug log and do not affect the result.
			long t1 = System.currentTimeMillis();

			Data data = parametros.getData();
			String loja = parametros.getLojaInicio();
			String componente = parametros.getPdvInicio();

			ParametrosInternacionalizacao paramsInt = sessaoComponente.getParametrosInternacionalizacao();
			Locale locale = paramsInt.getLocale();

			LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
			linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			linhaCabPagina1.incluiElemento(nomeLoja);
			// The print date and time come from the current clock, not from the queried date,
			// which appears in the fourth header line.
			String dataHoje = paramsInt.dataToString(new Data());
			String hora = paramsInt.horaToString(new Data().getHora());
			linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);

			LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
			linhaCabPagina2.incluiElemento(nomeFantasiaLoja);
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));

			LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
			linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REG_COL_001",locale));

			LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
			linhaCabPagina4.incluiElemento(paramsInt.dataToString(data));
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REG_COL_002",locale));
			// A null or blank component means all components were queried, so the header shows the
			// REG_COL_003 text instead of an empty value.
			linhaCabPagina4.incluiElemento((componente != null && !(componente.trim()).equals(""))?componente:MensagensConsultas.getDescricao("REG_COL_003",locale));
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			linhaCabPagina4.incluiElemento(sessaoComponente.getUsuario().getNome());


			/**************************************************************************************************/

			/***PREENCHE O CORPO DA CONSULTA*******************************************************************/


			GrupoConsulta corpoConsulta = new GrupoConsulta();
			// The column names row is added first so it stays the first row of the body, ahead of
			// the data rows.
			LinhaConsulta linhaNomesColunas = preencheNomesColunasCabRelDisfsRegColetado(locale);
			corpoConsulta.incluiElementoCorpo(linhaNomesColunas);
        
        CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado()::chama - buscaTotaisPorSaidaOperador("+loja+","+data+","+componente+")");
        ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaTotaisPorSaidaOperador(loja, data, componente);
        /**********************************************************************************************************************************
         * Realiza o "merge" entre os valores coletados e os valores registrados.
         *********************************************************************************************************************************/
        ConsistenciaColetadoRegistradoR consistColReg = new ConsistenciaColetadoRegistradoR();
        // The merge result replaces the raw query result, so every row below comes from the
        // combined collected and registered values, not only from the DAL query.
        resQuery = consistColReg.realizaMergeEntreColetadoRegistrado(resQuery, loja, data, componente);
        
		for (int i=0;i<resQuery.getQtdeLines();i++){
			QueryLineLigth linhaQuery = resQuery.getLine(i);

			LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
			linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(0));
			// Columns 1 to 8 may be null after the merge; a null is shown as "--" instead of
			// failing. Columns 0 and 9 have no null check and are cast straight to String.
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(1) == null)?"--"            :(String)linhaQuery.getElemento(1));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(2) == null)?"--"            :(String)linhaQuery.getElemento(2));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(3) == null)?"--"            :(String)linhaQuery.getElemento(3));
			
			// Columns 4 to 8 must hold CSIBigDecimal and are formatted with the session locale;
			// any other type raises ClassCastException, which ends up in the Throwable handler as
			// CONS37.
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(4) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(4)));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(5) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(5)));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(6) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(6)));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(7) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(8) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(8)));
			
			linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(9));
			corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
		}//fim for qtd linhasquery

		// Page header lines are added in this order after the body is built, so a failure while
		// reading rows returns no partial report.
		retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
		retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
		retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
		retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
		retorno.incluiElementoCorpoConsulta(corpoConsulta);

		long t2 = System.currentTimeMillis();
		CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::FIM, tempo: "+(t2 - t1));
		return retorno;
      }
      catch(ExcecaoObjetoInexistente eOEx) {
          eOEx.printStackTrace();
          throw new ExcecaoNaoLocal(null,"CONS19");
      }
      catch(ArithmeticException eAEx) {
    	  CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::ERRO: "+eAEx.getMessage());
          eAEx.printStackTrace();
          throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS37",eAEx),"CONS37","","");
      }
      catch(ExcecaoErroCAD ex) {
      	CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::ERRO: "+ex.getMessage());
      	ex.printStackTrace();
          throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",ex),"CONS37");
      }
      catch(ExcecaoLocal ex) {
          CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::ERRO: "+ex.getMessage());
          ex.printStackTrace();
          throw new ExcecaoNaoLocal(ex,"CONS37");
      }
      catch (ExcecaoNaoLocal e){	
		e.printStackTrace();
		throw e;
	  }
      catch(Throwable t) {
    	  CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::ERRO: "+t.getMessage());
          t.printStackTrace();
          throw new ExcecaoNaoLocal(new ExcecaoLocal("",t),"CONS37");
      }
  }
}
