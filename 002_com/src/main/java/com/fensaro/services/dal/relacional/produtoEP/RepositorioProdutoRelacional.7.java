package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.tratamentoCodsErro.ErrorCodHolder;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto, IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {

        private ErrorCodHolder possuidorCodigosErros;

        private CallableStatement preparaStmtProdutoLoja(String codProd, String codLoja, DadosInfProdDepLoja dadoProd, String codTemplate, Connection con) throws SQLException,ExcecaoErroCAD{
            String comando = null;
            try{
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
            }
            catch(ExcecaoObjetoInexistente e){
                throw new ExcecaoErroCAD(e);
            }
            CallableStatement cs = con.prepareCall(comando);
            // Only the template "TEMP_VAL_PROD_LOJA" gets the price and validation out parameters;
            // any other template registers just 31 to 34. The index layout here must match the
            // positions that setDadosPreco fills below.
            if(codTemplate.equals("TEMP_VAL_PROD_LOJA")) {
                // The JDBC type codes follow java.sql.Types: 2 is NUMERIC with scale 2, 4 is
                // INTEGER, 12 is VARCHAR and 91 is DATE.
                cs.registerOutParameter(7,2,2);
                cs.registerOutParameter(9,4);
                cs.registerOutParameter(10,2,2);
                cs.registerOutParameter(11,91);
                cs.registerOutParameter(12,12);
                cs.registerOutParameter(13,91);
                cs.registerOutParameter(14,91);

                // Positions 15 to 18 form the standard price block. It is written with
                // temDataIniFim false, so it has four slots and no period dates.
                cs.registerOutParameter(15,4);
                cs.registerOutParameter(16,2,2);
                cs.registerOutParameter(17,91);
                cs.registerOutParameter(18,12);
                cs.registerOutParameter(19,4);
                cs.registerOutParameter(20,2,2);
                cs.registerOutParameter(21,91);
                cs.registerOutParameter(22,12);
                cs.registerOutParameter(23,91);
                cs.registerOutParameter(24,91);

                // Positions 25 to 30 form the sale price block. With temDataIniFim true it takes
                // six slots, from type at 25 to end date at 30.
                cs.registerOutParameter(25,4);
                cs.registerOutParameter(26,2,2);
                cs.registerOutParameter(27,91);
                cs.registerOutParameter(28,12);
                cs.registerOutParameter(29,91);
                cs.registerOutParameter(30,91);

                // Position 31 comes after the last price block and is the only out parameter that
                // both branches register.
                cs.registerOutParameter(31,12);
            }else {
                cs.registerOutParameter(31,12);
                cs.registerOutParameter(32,12);
                cs.registerOutParameter(33,4);
                cs.registerOutParameter(34,4);
            }
            // Positions 1 to 4 are always filled. Position 2 is fixed at "00001" and position 4 at
            // "N".
            cs.setString(1, codProd);
            cs.setString(2,"00001");
            cs.setString(3,codLoja);
            cs.setString(4,"N");


            // A field is sent only when it is present and its change flag is set. Otherwise the
            // slot gets SQL null.
            if(dadoProd.getTipoEtiquetaProduto() != null && dadoProd.getTipoEtiquetaProduto().getAltera()) {
                cs.setString(5, dadoProd.getTipoEtiquetaProduto().getValor());
            }
            else {
                cs.setString(5, null);
            }

            if(dadoProd.getTipoEtiquetaGondola() != null && dadoProd.getTipoEtiquetaGondola().getAltera()) {
                cs.setString(6, dadoProd.getTipoEtiquetaGondola().getValor());
            }
            else {
                cs.setString(6, null);
            }


            // Margin is rounded half-up to 2 places before it is sent, so 12.345 becomes 12.35.
            // When the margin is absent or unchanged, 0.00 is sent rather than null.
            if(dadoProd.getMargemTeorica() != null && dadoProd.getMargemTeorica().getAltera()) {
                CSIBigDecimal margemTeorica = dadoProd.getMargemTeorica().getValor();
                margemTeorica = margemTeorica.setScale(2,BigDecimal.ROUND_HALF_UP);
                BigDecimal bdMt = new BigDecimal(margemTeorica.toString());
                cs.setBigDecimal(7,bdMt);
            }
            else {
                cs.setBigDecimal(7,new BigDecimal("0.00"));
            }

            // Without a flagged update date the status date falls back to a new Data. It is always
            // sent with the time zeroed.
            Data datAtuSit = null;
            if (dadoProd.getSituacaoProduto() != null && dadoProd.getSituacaoProduto().getAltera()) {
                if (dadoProd.getSituacaoProduto().getDataAtualizacao() != null && dadoProd.getSituacaoProduto().getDataAtualizacao().getAltera()) {
                    datAtuSit = dadoProd.getSituacaoProduto().getDataAtualizacao().getValor();
                }
                else {
                    datAtuSit = new Data();
                }
            }
            else {
                datAtuSit = new Data();
            }
            cs.setDate(8, ConversorTiposBanco.toSqlDateHoraZero(datAtuSit));



            // The inner null and change checks repeat the outer ones, so precoCusto stays null
            // unless both pass. A null price makes setDadosPreco write the default block.
            Preco precoCusto = null;
            if (dadoProd.getPrecoCusto() != null && dadoProd.getPrecoCusto().getAltera()) {
                DadoPreco dpCusto = dadoProd.getPrecoCusto();
                if (dpCusto != null && dpCusto.getAltera()) {
                    precoCusto = dpCusto.getValor();
                }
            }
            try{
                // The cost block starts at 9 and uses six slots, 9 to 14, because dates are on.
                // Any failure while filling it is wrapped in ExcecaoErroCAD.
                setDadosPreco(precoCusto, cs, 9, true);
            } catch (Exception e) {
                throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
            }

            Preco precoPadrao = null;
            if (dadoProd.getPrecoPadrao() != null && dadoProd.getPrecoPadrao().getAltera()) {
                DadoPrecoPadrao dpPadrao = dadoProd.getPrecoPadrao();
                if (dpPadrao != null && dpPadrao.getAltera()) {
                    precoPadrao = dpPadrao.getValor();
                }
            }
            try {
                // The standard price block starts at 15 and uses four slots, 15 to 18. Moving this
                // start index shifts every block after it.
                setDadosPreco(precoPadrao, cs, 15, false);
            } catch (Exception e) {
                throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
            }

            Preco precoTrans = null;
            if (dadoProd.getPrecoTransferencia() != null && dadoProd.getPrecoTransferencia().getAltera()) {
                DadoPreco dpTrans = dadoProd.getPrecoTransferencia();
                if (dpTrans != null && dpTrans.getAltera()) {
                    precoTrans = dpTrans.getValor();
                }
            }
            try{
                // The transfer price block uses slots 19 to 24, including its period dates.
                setDadosPreco(precoTrans, cs, 19, true);
            } catch (Exception e) {
                throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
            }

            Preco precoVenda = null;
            if (dadoProd.getPrecoVenda() != null && dadoProd.getPrecoVenda().getAltera()) {
                DadoPrecoVenda dpVenda = dadoProd.getPrecoVenda();
                if (dpVenda != null && dpVenda.getAltera()) {
                    precoVenda = dpVenda.getValor();
                }
            }
            try{
                setDadosPreco(precoVenda, cs, 25, true);
            } catch (Exception e) {
                throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
            }


            return cs;
        }




         /**
          * Writes one price block starting at indice. The slots are type, value, start date and
          * origin, plus period start and end when temDataIniFim is set. That makes 4 or 6
          * consecutive slots, and the caller's indices must leave exactly that room.
          */
         private void setDadosPreco(Preco preco, CallableStatement ps, int indice, boolean temDataIniFim) throws Exception{
            if (preco != null){
                // Type code: 1 means PrecoPadrao, 2 means PrecoTemporario, and 3 covers any other
                // Preco. The null branch also uses 3.
                int tipoPreco = 0;
                if (preco instanceof PrecoPadrao) {
                    tipoPreco = 1;
                }
                else if (preco instanceof PrecoTemporario) {
                    tipoPreco = 2;
                }
                else {
                    tipoPreco = 3;
                }
                ps.setInt(indice, tipoPreco);

                CSIBigDecimal valor = preco.getValor();
                // The value is rounded half-up to 2 places, so 9.995 becomes 10.00.
                valor = valor.setScale(2,BigDecimal.ROUND_HALF_UP);
                BigDecimal vlBd = new BigDecimal(valor.toString());

                ps.setBigDecimal(indice + 1, vlBd);

                ps.setDate(indice + 2, ConversorTiposBanco.toSqlDateHoraZero(preco.getDataInicio()));

                // The origin defaults to "LJ". Only a PrecoVenda supplies its own origin code, and
                // that getOrigemPreco must then be non-null.
                String origemPreco = "LJ";
                if (preco instanceof PrecoVenda)
                    origemPreco = ((PrecoVenda)preco).getOrigemPreco().getCodigo();

                ps.setString(indice + 3, origemPreco);


                if(temDataIniFim) {
                    // Prices that are not temporary get a new Data for both period dates.
                    Data dataInicial = new Data();
                    Data dataFinal = new Data();
                    if (preco instanceof PrecoTemporario) {
                        Periodo per = ((PrecoTemporario)preco).getPeriodo();
                        dataInicial = per.getInicio();
                        dataFinal = per.getFim();

                        // When the period start is before the end, ignoring time, the start is
                        // replaced by the end. Both dates sent are then equal to the end date.
                        if (dataInicial.antesSemHora(dataFinal))
                            dataInicial = dataFinal;
                    }

                    ps.setDate(indice + 4, ConversorTiposBanco.toSqlDateHoraZero(dataInicial));
                    ps.setDate(indice + 5, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));
                }
            }
            else{
                // With no price, defaults fill every slot: type 3, value 0.00, a new Data for the
                // start, origin "LJ", and a new Data for both period dates when requested. The
                // slot count matches the non-null branch.
                ps.setInt(indice, 3);
                BigDecimal vlBd = new BigDecimal("0.00");
                ps.setBigDecimal(indice + 1, vlBd);
                ps.setDate(indice + 2, ConversorTiposBanco.toSqlDateHoraZero(new Data()));
                ps.setString(indice + 3, "LJ");

                if(temDataIniFim){
                    Data dataInicial = new Data();
                    Data dataFinal = new Data();

                    ps.setDate(indice + 4, ConversorTiposBanco.toSqlDateHoraZero(dataInicial));
                    ps.setDate(indice + 5, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));
                }
            }

         }






        void testaProc() throws Exception{
        Connection con = null;
                    CallableStatement csInc;
                    try {
                        // If no connection can be obtained, the failure is wrapped in
                        // ExcecaoErroCAD.
                        con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
                        csInc = null;
                    } catch (Exception e) {
                        throw (new ExcecaoErroCAD(new ExcecaoLocal("Erro ao obter conexão JDBC", e)));
                    }
                    try {
                         csInc = con.prepareCall("exec Teste_Num ?,?,?,?");
                         csInc.registerOutParameter(1,12);
                         csInc.registerOutParameter(2,2,3);
                         csInc.registerOutParameter(3,2,3);
                         csInc.registerOutParameter(4,12);
                         csInc.execute();
                    }
                    finally {
                        // Closing errors are swallowed so they cannot hide an exception from
                        // execute. The connection itself is not closed here.
                        if (csInc != null) {
                            try {
                                csInc.close();
                            }
                            catch (Exception e) {
                            }
                        }
                    }
        }




        /**
         * Strips the check digit. With a dash, everything from the dash on is dropped, so "1234-5"
         * becomes "1234". Without one, only the last character goes, so "12345" becomes "1234". An
         * empty string makes substring throw.
         */
        private String tiraDVCodAut(String codAut) {
            int indiceTraco = codAut.indexOf("-");
            if (indiceTraco == -1)
                return codAut.substring(0, codAut.length() - 1);
            return codAut.substring(0, indiceTraco);
        }



        /**
         * For update or delete, only an FK violation maps to ExcecaoIntegridadeReferencial;
         * everything else is fatal. This method always throws.
         */
        private void trataExcecaoAltExc(int errorCodeSQL, String codRet, String detalhe) throws ExcecaoErroCAD {
            String codErro = possuidorCodigosErros.getConstanteErro(errorCodeSQL);
            // An unmapped SQL code becomes "", so the lookup falls through to the fatal case
            // instead of failing with a NullPointerException.
            codErro = codErro == null?"":codErro;
            if(codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_E") || codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_I")) {
                throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial(codRet));
            }
            throw new ExcecaoErroCAD(new ExcecaoCADFatal("", detalhe, codRet));
        }


        
        /**
         * For insert, a PK violation also maps to ExcecaoObjetoJaExistente. This method always
         * throws.
         */
        private void trataExcecaoInclusao(int errorCodeSQL, String codRet, String detalhe) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
            String codErro = possuidorCodigosErros.getConstanteErro(errorCodeSQL);
            codErro = codErro == null?"":codErro;
            if(codErro.equalsIgnoreCase("ERRO_VIOLACAO_PK")) {
                throw new ExcecaoObjetoJaExistente(codRet);
            } 
            else if(codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_E") || codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_I")) {
                throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial(codRet));
            } 
            else {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("", detalhe, codRet));
            }
        }




        /**
         * Runs the validation procedure and copies the values it computes back into dadoProd. A
         * non-empty message at slot 38 rejects the data.
         */
        private DadosProdutoEP validaProduto(DadosProdutoEP dadoProd, boolean eInclusao, Connection con) throws ExcecaoDadoInvalido, ExcecaoErroCAD{
        String codProd = null;
        String qtdUnitaria = "";
        String valorCustoUnitario = "";
        String pesoBruto = "";
        String pesoLiquido = "";
        String qtdEmbCompra = "";
        String retValidacao = "";
        CallableStatement csVal = null;
        try {
            csVal = preparaStmtProduto(dadoProd, "TEMP_VAL_PROD", eInclusao, con);
            csVal.executeUpdate();
            // The out positions read here (1, 7, 8, 10, 11, 15 and 38) must match the
            // "TEMP_VAL_PROD" procedure signature.
            codProd = csVal.getString(1);
            qtdUnitaria = csVal.getString(7);
            valorCustoUnitario = csVal.getString(8);
            pesoBruto = csVal.getString(10);
            pesoLiquido   = csVal.getString(11);
            qtdEmbCompra  = csVal.getString(15);

            /* Mensagem de validacao devolvida pela procedure; vazia quando os dados sao validos */
            int indice = 38;
            retValidacao = csVal.getString(indice);
            // The message is trimmed before the check, so a message of only blanks counts as
            // valid. A null message here would throw a NullPointerException.
            if (!retValidacao.trim().equals(""))
                throw new ExcecaoDadoInvalido(retValidacao.trim());


                // The product code returned at slot 1 becomes the NSCU. An invalid code or check
                // digit surfaces as ExcecaoErroCAD.
                CodGeral nscu = new CodGeral(codProd);
                DadoCodGeral dadoNscu = new DadoCodGeral();
                dadoNscu.setValor(nscu);
                dadoProd.setNscu(dadoNscu);


            // Each returned string is parsed at a fixed scale: quantities at 3, cost at 2, and
            // weights at 4.
            CSIBigDecimal qtdUnitariaBD = new CSIBigDecimal(new StringBuffer().append(qtdUnitaria).toString(),3);
            DadoCSIBigDecimal dadoQtdUnit = new DadoCSIBigDecimal();
            dadoQtdUnit.setValor(qtdUnitariaBD);
            dadoProd.setQtdeUnitariaLiquida(dadoQtdUnit);

            CSIBigDecimal valorCustoUnitarioBD = new CSIBigDecimal(new StringBuffer().append(valorCustoUnitario).toString(),2);
            DadoCSIBigDecimal dadoValorCustoUnitario = new DadoCSIBigDecimal();
            dadoValorCustoUnitario.setValor(valorCustoUnitarioBD);
            dadoProd.setCustoUnitario(dadoValorCustoUnitario);


            CSIBigDecimal pesoBrutoBD = new CSIBigDecimal(new StringBuffer().append(pesoBruto).toString(),4);
            DadoCSIBigDecimal dadoPesoBruto = new DadoCSIBigDecimal();
            dadoPesoBruto.setValor(pesoBrutoBD);
            dadoProd.setPesoBruto(dadoPesoBruto);

            CSIBigDecimal pesoLiquidoBD = new CSIBigDecimal(new StringBuffer().append(pesoLiquido).toString(),4);
            DadoCSIBigDecimal dadoPesoLiquido = new DadoCSIBigDecimal();
            dadoPesoLiquido.setValor(pesoLiquidoBD);
            dadoProd.setPesoLiquido(dadoPesoLiquido);



            CSIBigDecimal qtdEmbCompraBD = new CSIBigDecimal(new StringBuffer().append(qtdEmbCompra).toString(),3);
            // The purchase quantity is applied only when a purchase packaging is already set. It
            // is not created when missing.
            if (dadoProd.getEmbalagemCompra() != null)
                dadoProd.getEmbalagemCompra().setQuantidade(qtdEmbCompraBD);

        } catch (SQLException e) {
            CSIDebug.println(e);
            // SQL errors are logged, then mapped to domain exceptions. If the mapper returns
            // without throwing, dadoProd is returned, possibly only partly updated.
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (ExcecaoCodigoInvalido e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoDigitoInvalido e) {
            throw new ExcecaoErroCAD(e);
        } finally {
            closeStatement(csVal);
        }
        return dadoProd;
    }



    }
