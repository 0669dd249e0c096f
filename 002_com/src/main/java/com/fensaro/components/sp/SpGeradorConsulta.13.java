package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import inetsoft.report.Size;
import inetsoft.report.StyleSheet;
import inetsoft.report.internal.StyleCore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Classe que gera as consultas (relatórios)
 */
public class SpGeradorConsulta extends SP {

    private CadastroResumo resumos;

    
    public Consulta geraVendasFaixaHoraria(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {

        //obtem os parametros
        CSIDebug.println("SPGeradorConsulta -> geraVendasFaixaHoraria -> Inicio");

        Consulta retorno = new Consulta();

        GrupoConsulta grupoLoja = null;
        GrupoConsulta grupoDetalhe = null;

        CADBancoResumo bdResumos = null;
        ResumoVendasFaixaHoraria resVendasFH = null;
        FaixaHoraria fh = new FaixaHoraria();

        List listaResumos = null;

        // The starting store is required. It selects the store whose name heads the report and
        // whose resumo database is read.
        if (parametros.getLojaInicio() == null) {
            CSIDebug.println("====>Loja nula",3);
            throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
        }

        //variaveis de controle
        String lojaAnterior = null;
        String pdvAnterior = null;
        CSIBigDecimal totalVendas = CSIBigDecimal.getZero();
        int totalClientes = 0;
        ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
        Locale locale = paramInt.getLocale();

        String nomeLoja = "";
        String nomeFantasiaLoja = "";
        // Only the starting store supplies the header name and the database, even when the search
        // covers a range up to getLojaFim.
        String codLoja = parametros.getLojaInicio();

        try{
            Loja lj = getLoja(codLoja);
            if(lj.getNome() != null) nomeLoja = lj.getNome();
            if(lj.getNomeFantasia() != null) nomeFantasiaLoja = lj.getNomeFantasia();
        }catch(ExcecaoObjetoInexistente e){
            throw new ExcecaoNaoLocal(e);
        }

        try {
            //cria a linha descritiva das colunas (hora inicial, hora final, valor vendas, clientes)
            CSIDebug.println("Cria linha detalhe");
            // Column captions for every detail group: start time, end time, sales value and
            // clients. The same line object is shared by all detail groups.
            LinhaConsulta linhaDetalhe = new LinhaConsulta();
            linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_004", locale) );
            linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_005", locale) );
            linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_006", locale) );
            linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_007", locale) );

            // Cria um objeto linha cabecalho (nome da loja, data e hora)
            LinhaConsulta linhaCabecalho = new LinhaConsulta();
            linhaCabecalho.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
            linhaCabecalho.incluiElemento(nomeLoja);
            // The header shows the date and time when the report is generated, not the searched
            // period.
            Data objData = new Data();

            String data = paramInt.dataToString(objData);

            String hora = paramInt.horaToString(objData.getHora());

            linhaCabecalho.incluiElemento(data + " - " + hora);
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho);

            // Cria segunda linha cabecalho (nome fantasia da loja)
            LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
            linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
            linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
            linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

            // Cria terceira linha cabecalho
            LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
            linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_001", locale));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

            // Cria quarta linha cabecalho (periodo)
            LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
            linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007", locale));
            linhaCabecalho4.incluiElemento(sessao.getParametrosInternacionalizacao().dataToString(parametros.getPeriodo().getInicio()));
            linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
            linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getFim()));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);

            // Cria quinta linha cabecalho (intervalo da faixa horaria)
            LinhaConsulta linhaCabecalho6 = new LinhaConsulta();
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_010", locale));

            Hora horaZero = null;

            try {
                horaZero = new Hora(0, 0, 0);
            } catch (ExcecaoMinutosInvalido e) {
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoHorasInvalida e) {
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoSegundosInvalido e) {
                throw new ExcecaoNaoLocal(e);
            }

            // Turns the interval, given in hours, into a time of day for the header. For example,
            // 1.5 becomes 90 minutes, shown as 01:30. The fraction of a minute is dropped by the
            // int cast.
            horaZero = horaZero.somaMinutos((int) (60.0 * parametros.getIntervalo()));

            linhaCabecalho6.incluiElemento(sessao.getParametrosInternacionalizacao().intervaloToString(horaZero));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho6);

            //pega o cadastro de resumos da loja especificada
            resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);

            //pega o banco de dados da loja especificada
            bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
            // The resumo database of the store is opened in a transaction. It is committed only
            // after the whole report is built, and the CAD and validation catches below roll it
            // back.
            bdResumos.beginTransaction(6);

            try {

                //realiza a busca
                CSIDebug.println("Realiza a busca no DAL...");
                // The list is expected to be ordered by store, then PDV when by PDV, then start
                // time. The grouping below only detects changes between neighbouring entries.
                listaResumos = resumos.buscaVendasPorFaixaHoraria(parametros.getPeriodo().getInicio(), parametros.getPeriodo().getFim(), parametros.getLojaInicio(), parametros.getLojaFim(), parametros.getPorPdv());
                CSIDebug.println("Busca realizada...");

                //cria um iterator para parcorrer a lista
                Iterator iteratorResumos = listaResumos.iterator();

                //inicializa as variaveis de controle da lista
                boolean existeResumo;
                // The first summary is read before the loop, because each pass of the loop
                // consumes the summaries of one store or PDV and leaves the next one already read.
                if (iteratorResumos.hasNext()) {
                    resVendasFH = (ResumoVendasFaixaHoraria) iteratorResumos.next();
                    existeResumo = true;
                } else {
                    existeResumo = false;
                }

                //monta a consulta
                while (existeResumo) {

                    //se a loja tiver mudado, marca o elemento de controle da loja da consulta e insere o cabecalho dos lojas
                    if (resVendasFH.getLoja() != (String) lojaAnterior) {
                        //seta a variavel auxiliar
                        lojaAnterior = resVendasFH.getLoja();

                        //cria um elemento de loja
                        grupoLoja = new GrupoConsulta();
                        retorno.incluiElementoCorpoConsulta(grupoLoja);

                        //cria a linha que descritivo para a loja
                        LinhaConsulta linhaCabecalhoLoja = new LinhaConsulta();
                        linhaCabecalhoLoja.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_002", locale));
                        linhaCabecalhoLoja.incluiElemento(resVendasFH.getLoja());

                        //inclui o descritivo da loja
                        grupoLoja.incluiLinhaCabecalho(linhaCabecalhoLoja);

                        //inclui a linha de detalhe caso a consulta não seja por pdv
                        if (!parametros.getPorPdv()) {
                            // By store, each store group holds one detail group with the column
                            // header. By PDV, that detail group is created per PDV below instead.
                            grupoDetalhe = new GrupoConsulta();
                            grupoDetalhe.incluiLinhaCabecalho(linhaDetalhe);
                            grupoLoja.incluiElementoCorpo(grupoDetalhe);
                        }

                    }

                    //se estiver trabalhando com pdvs e o pdv tiver mudado, marca o elemento de controle do pdv da consulta e inclui o cabecalho
                    if (parametros.getPorPdv() && resVendasFH.getPdv() != pdvAnterior) {
                        //seta a variavel auxiliar
                        pdvAnterior = resVendasFH.getPdv();

                        //cria um elemento de pdv
                        GrupoConsulta grupoPdv = new GrupoConsulta();
                        grupoLoja.incluiElementoCorpo(grupoPdv);

                        //cria a linha que descritivo para o pdv
                        LinhaConsulta linhacabecalhoPdv = new LinhaConsulta();
                        linhacabecalhoPdv.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_003", locale));
                        linhacabecalhoPdv.incluiElemento(resVendasFH.getPdv());

                        //inclui o descritivo de pdv na consulta
                        grupoPdv.incluiLinhaCabecalho(linhacabecalhoPdv);

                        //inclui a linha de detalhe
                        grupoDetalhe = new GrupoConsulta();
                        grupoDetalhe.incluiLinhaCabecalho(linhaDetalhe);
                        grupoPdv.incluiElementoCorpo(grupoDetalhe);

                    }

                    //calcula a faixa horaria do resumo atual
                    fh = fh.calculaFaixaHoraria(resVendasFH.getFaixaHoraria().getHoraInicio(), parametros.getIntervalo());

                    // Cria o resumo auxiliar
                    // O resumo auxiliar tem a vigencia, o pdv e a loja do resumo vendas fh
                    CSIDebug.println("Cria resumo auxiliar...");
                    // The auxiliary summary carries the current band and accumulates the client
                    // count, while the sales value accumulates separately in valorVendasAcum.
                    ResumoVendasFaixaHoraria resAuxiliar = new ResumoVendasFaixaHoraria(resVendasFH.getVigencia(), resVendasFH.getLoja(), fh, resVendasFH.getPdv());

                    //valor auxiliar de vendas
                    CSIBigDecimal valorVendasAcum = CSIBigDecimal.getZero();

                    // variavel controladora do laco
                    boolean condicao = true;

                    CSIDebug.println("Vai calcular a faixa horaria...");

                    // Inner loop: folds consecutive summaries whose start time falls in the same
                    // interval into one detail row. When the computed interval differs, the
                    // accumulated row is written and the auxiliary summary moves to the new
                    // interval without advancing the iterator, so the same summary is compared
                    // again and then accumulated. The loop ends when the store (or, by PDV, the
                    // store and PDV) changes or the list runs out.
                    while (condicao) {

                        // Recomputed on each pass because resVendasFH may have advanced. With a
                        // 0.5 interval, summaries starting at 10:05 and 10:20 land in the same
                        // band and are summed into one row.
                        fh = fh.calculaFaixaHoraria(resVendasFH.getFaixaHoraria().getHoraInicio(), parametros.getIntervalo());

                        // Compara faixa horaria calculada com a faixa horaria do objeto auxiliar
                        if (fh.compareTo(resAuxiliar.getFaixaHoraria()) == 0) {
                            valorVendasAcum = valorVendasAcum.add(resVendasFH.getValorVendas());
                            resAuxiliar.setQtdeClientes(resAuxiliar.getQtdeClientes() + resVendasFH.getQtdeClientes());

                            if (iteratorResumos.hasNext()) {
                                resVendasFH = (ResumoVendasFaixaHoraria) iteratorResumos.next();

                                //se Está trabalhando com pdv, verifica se a loja e o pdv permanecem iguais
                                if (parametros.getPorPdv()) {
                                    if (resVendasFH.getLoja().equals(lojaAnterior) && resVendasFH.getPdv().equals(pdvAnterior)) {
                                        condicao = true;
                                    } else {
                                        condicao = false;
                                    }
                                } else { // A consulta é por loja, verifica se a loja permanece a mesma
                                    if (resVendasFH.getLoja().equals(lojaAnterior)) {
                                        condicao = true;
                                    } else {
                                        condicao = false;
                                    }
                                }//fim da decisao de ser caso de pdv ou loja
                            } else {
                                condicao = false;
                                // Clearing existeResumo here also ends the outer loop, so the last
                                // band is still written below before the footer.
                                existeResumo = false;
                            }

                        } else {//entra no else do compareTo da faixa Horária

                            LinhaConsulta linhaValores = new LinhaConsulta();
                            linhaValores.incluiElemento(paramInt.horaToString(resAuxiliar.getFaixaHoraria().getHoraInicio()));
                            linhaValores.incluiElemento(paramInt.horaToString(resAuxiliar.getFaixaHoraria().getHoraFim()));
                            linhaValores.incluiElemento(paramInt.numeroToString(valorVendasAcum));
                            linhaValores.incluiElemento(Integer.toString(resAuxiliar.getQtdeClientes()));
                            grupoDetalhe.incluiElementoCorpo(linhaValores);

                            // Grand totals are added only when a band row is written, so each
                            // summary counts exactly once in the footer.
                            totalVendas = totalVendas.add(valorVendasAcum);
                            totalClientes = totalClientes + resAuxiliar.getQtdeClientes();

                            // incrementa a faixa horaria do objeto auxiliar e zera as vendas e clientes
                            resAuxiliar.setFaixaHoraria(fh);
                            valorVendasAcum = CSIBigDecimal.getZero();
                            resAuxiliar.setQtdeClientes(0);

                        } //fim do else do compareTo da Faixa Horária
                    } //fim do laço while da condição para cálculo de faixa horária

                    // Writes the band that was being accumulated when the inner loop stopped.
                    // Without it, the last band of each store or PDV would never reach the report
                    // or the totals.
                    LinhaConsulta linhaValores = new LinhaConsulta();
                    linhaValores.incluiElemento(paramInt.horaToString(resAuxiliar.getFaixaHoraria().getHoraInicio()));
                    linhaValores.incluiElemento(paramInt.horaToString(resAuxiliar.getFaixaHoraria().getHoraFim()));
                    linhaValores.incluiElemento(paramInt.numeroToString(valorVendasAcum));
                    linhaValores.incluiElemento(Integer.toString(resAuxiliar.getQtdeClientes()));
                    grupoDetalhe.incluiElementoCorpo(linhaValores);

                    totalVendas = totalVendas.add(valorVendasAcum);
                    totalClientes = totalClientes + resAuxiliar.getQtdeClientes();
                }//fim do while que monta a consulta (existe - resumo)

                // Cria a linha de rodape da consulta com os totais
                LinhaConsulta linhaRodape = new LinhaConsulta();
                linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_009", locale));
                linhaRodape.incluiElemento(paramInt.numeroToString(totalVendas));
                linhaRodape.incluiElemento(Integer.toString(totalClientes));
                retorno.incluiLinhaRodapeConsulta(linhaRodape);

                bdResumos.commitTransaction();
                return retorno;

            } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
                // A store or summary not found is reported with code CONS19.
                throw new ExcecaoNaoLocal(e, "CONS19", "", "");
            }

        } catch (ExcecaoStringInvalido e) {
            try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoFaixaHorariaInvalida e) {
            try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoVigenciaInvalida e) {
            try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoCADFatal e) {
             try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
             try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoCADTransacaoEmAndamento e) {
             try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
             }catch(Exception ex){}
        } catch (ExcecaoCADOpcaoInvalida e) {
              try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
             }catch(Exception ex){}
        }

        return retorno;
    }
    
    
     /**
     * Método que retorna a descricao do mercadologico
     * @return String - com a Descricao do Mercadologico
     * @param codMercadologico - String com o codigo do mercadologico
     */
    private String getDescricaoMercadologico(String codMercadologico) throws ExcecaoCADFatal, ExcecaoObjetoInexistente, ExcecaoErroCAD{
        CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() [INICIO]");
        CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() codMercadologico = "+ codMercadologico);
        String descricaoMI="";
        try{
            //Inicia transacao
            //eis que se procura pelo mercadologico seu codigo atraves do concentrador de cadastros
            getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
             //Faz a busca pelo codigos
            descricaoMI = getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(codMercadologico)).getDescricaoCompacta();
            //Efetua Commit
            getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        }catch(ExcecaoObjetoInexistente inexistente){
            CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() [Erro na busca da descricao OBJ Inexistente]");
             //Efetua RollBack
            try {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento){
            }
            // The rollback runs before the error is rethrown so the products transaction is not
            // left open. A missing mercadologico is reported apart from other failures, which
            // become ExcecaoErroCAD.
            throw new ExcecaoObjetoInexistente();
        }catch(Exception e){
            CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() [Erro na busca da descricao]");
            e.printStackTrace();
             //Efetua RollBack
            try {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento){
            }
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }

        //Efetua os tratamentos de String
        descricaoMI = StringUtil.allTrim(descricaoMI);
        //Trata tamanho maximo
        if(descricaoMI.length() > 35){
            descricaoMI = descricaoMI.substring(0,35);
        }
        descricaoMI = " - "+descricaoMI;

        CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() descricaoMI: "+descricaoMI);
        CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() [FIM]");
        return descricaoMI;
    }
    

	/**
	 * Reads the PageSize property, in the form "[width x height unit]", and returns the size in
	 * inches. For example, "[210x297 mm]" gives about 8.27 x 11.69. Landscape swaps width and
	 * height.
	 */
	public static Size getSize (StyleSheet relatorio){
		Size size = null;
		String widht = "";
		String height = "";
		String pageSize="";
		
		pageSize = ((StyleCore)relatorio).getProperties().getProperty("PageSize");

		// PageSize traz "[largura x altura unidade]"; em milimetros converte para polegadas
		int i=0;

		// Scans to '[', reads up to 'x' for the width, then up to the space for the height. The
		// character after the space decides the unit: 'm' means millimetres.
		while(pageSize.charAt(i)!='['){
			i++;
		}
		i++;
		while(pageSize.charAt(i)!='x'){
			widht = widht + pageSize.charAt(i);
			i++;
		}
		i++;
		while(pageSize.charAt(i)!=' ' ){
			height = height + pageSize.charAt(i);
			i++;
		}
		i++;
		double w = Double.parseDouble(widht);
		double h = Double.parseDouble(height);
		
		if (pageSize.charAt(i) == 'm'){
			// 25.4 mm per inch.
			w = w/25.4;
			h = h/25.4;
		}
		
		if (relatorio.getProperty("Orientation").equals("Landscape")){
			size = new Size (h, w);
		}else{
			size = new Size (w, h);
		}
		return size;
	}
	
	/**
	 * Manual run that builds a generator with ConfSpServers and sends a test report by e-mail to
	 * five copies of the same address.
	 */
	public static void main(String [] args){
		SpGeradorConsulta gerador =null;
		
		try
		{
			 System.out.println("=>Vou gerar os parametros");		
			 ConfComponente confComp = new ConfSpServers();
			 gerador = new SpGeradorConsulta(confComp);
			
            int tipo=1;
            String usuarioFrom="usuario.teste@mail.example";
            String[] usuarios = new String[5];
             for(int i=0;i<5;i++){usuarios[i]= usuarioFrom;}
            String assunto = new String("Esse é um teste de envio de relatorio");
            String mensagem = new String("Estou enviando em anexo a o relatorio XXXXXXX \n"+
                                        "como teste de envio............\n"+
                                        " Assinado : Fulano de Tal ");
            String IdSessao = new String("1");

            gerador.enviaRelatEmail(tipo, usuarioFrom, usuarios,
                                    assunto, mensagem, IdSessao);

		}
		catch(Exception e)
		{
			System.out.println("=>Exception "+e.getMessage());	
			e.printStackTrace();
		}
	}
     /**
      *  Métodos que verifica qual o tipo de classificação e chama o método sort da ArrayList com o comparator adequado
      * @param ArrayList valoresProduto - referência da lista onde devera ser efetura a operação sort
      * @param int classificacao - valor inteiro da classificação do sort
      * @param int ordenacao - indica se a ordenação será crescente ou decrescente
      */
    private void ordenaABCVendasProdutos(ArrayList valoresProduto, int classificacao, int ordenacao) {

        // Classification 1, 2 and 3 pick the comparator. Ordering 1 reverses the sorted list to
        // give descending order. Any other classification leaves the list untouched.
        if(classificacao == 1){
            Collections.sort(valoresProduto, new SpGeradorConsultaClosure());
            if(ordenacao == 1){
                Collections.reverse(valoresProduto);
            }
        }else if(classificacao == 2){
            Collections.sort(valoresProduto, new SpGeradorConsultaClosure2());
            if(ordenacao == 1){
                Collections.reverse(valoresProduto);
            }
        }else if (classificacao == 3){
            Collections.sort(valoresProduto, new SpGeradorConsultaClosure3());
            if(ordenacao == 1){
                Collections.reverse(valoresProduto);
            }
        }
    }

     /**
      *  Método que realiza a ordenação do objeto demonstrativo.
      * @param ArrayList gruporesumos - referência da lista onde devera ser efetura a operação sort
      * @param int classificacao - valor inteiro da classificação do sort
      * @param int ordenacao - indica se a ordenação será crescente ou decrescente
      */
     private void ordenaDemonstrativoGeralVendas(ArrayList grupoResumos, int classificacao, int ordenacao) {

    // Only classifications 4 and 2 are handled here. Ordering 1 reverses the result to descending.
    if(classificacao == 4){
        Collections.sort(grupoResumos, new SpGeradorConsultaClosure4());
        if(ordenacao == 1){
            Collections.reverse(grupoResumos);
        }
    }else if(classificacao == 2){
        Collections.sort(grupoResumos, new SpGeradorConsultaClosure5());
        if(ordenacao == 1){
            Collections.reverse(grupoResumos);
        }
    }
}


    public void preparaTelaPowerOn() {
    }

    /**
     * retorna a Loja formatada (concatenando o '-');
     */
    private String formataDescLoja(String loja){
        // For example, "12" becomes " - 12".
        return " - "+loja;
    }

    /**
     * Retorna o objeto Loja do codigo informado
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    private Loja getLoja(String codLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
        // Throws ExcecaoObjetoInexistente when the code has no store.
        return FabricaDALGeral.getCadastroLojas().busca(new ChaveString(codLoja));
    }
}
