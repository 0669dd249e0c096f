/*
 * Looks up addresses by street name through the web service facade and reports the outcome through
 * two callbacks that a subclass supplies. sucesso receives a list of EnderecoExtensivel, or null
 * when the input fails the street pattern, and erro receives the exception. executar is the entry
 * point, and by default it runs the lookup on a new thread, so both callbacks then run on that
 * thread and not the caller's. _executar validates the input, calls the service and maps each
 * returned Endereco into an EnderecoExtensivel.
 */
package com.fensaro.util.analisadores.webservice;

import com.cliente.altsa.cep.v2.PernambucanasFaultMessage;
import com.fensaro.info.tiposGerais.EnderecoExtensivel;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.util.LogUtil;
import com.fensaro.util.StringUtil;
import com.belrelia.model.bean.altsa.cep.Endereco;
import com.belrelia.model.bean.altsa.cep.ListaEndereco;
import com.belrelia.model.bean.altsa.cep.Municipio;
import com.belrelia.model.bean.altsa.cep.Pais;
import com.belrelia.model.exception.ExcecaoConversaoEntidade;
import com.belrelia.model.exception.HostPortClienteInvalidoException;
import com.belrelia.service.FachadaComunicacaoWS;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclasses need only implement sucesso and erro.
 */
public abstract class AnalisadorWebServiceConsultarEnderecoPorLogradouro {

    /**
     * Filled on the first asynchronous call and reused afterwards; concurrent first calls each run
     * Class.forName, which returns the same Class object.
     */
    static Class classeAnalisadorWebServiceConsultarEnderecoPorCEP;

    /**
     * Defaults to the asynchronous path, so this returns before the lookup finishes and results
     * arrive only through the callbacks.
     */
    public void executar(String logradouro) {
        executar(logradouro, false);
    }

    public void executar(String logradouro, boolean consultaSincrona) {
        LogUtil.begin();

        // The anonymous Runnable below can capture only a final local, hence this copy.
        final String _logradouro = logradouro;

        // Synchronous mode runs on the caller's thread; any exception escaping _executar is logged
        // and passed to erro instead of propagating.
        if (consultaSincrona) {
            try {
                _executar(logradouro);
            } catch (Exception e) {
                LogUtil.log(e);
                erro(e);
            }
        }
        else {
            // The thread name is the simple name of the class loaded below, then " -> " and the
            // street, e.g. "AnalisadorWebServiceConsultarEnderecoPorCEP -> Rua das Flores".
            new Thread(new Runnable() {
                public void run() {
                    try {
                        _executar(_logradouro);
                    } catch (Exception e) {
                        LogUtil.log(e);
                        erro(e);
                    }
                }
            }, new StringBuffer()
                    .append((classeAnalisadorWebServiceConsultarEnderecoPorCEP == null ? (classeAnalisadorWebServiceConsultarEnderecoPorCEP = carregarClasse("com.fensaro.util.analisadores.webservice.AnalisadorWebServiceConsultarEnderecoPorCEP")) :classeAnalisadorWebServiceConsultarEnderecoPorCEP)
                    .getSimpleName())
                    .append(" -> ")
                    .append(_logradouro)
                .toString()).start();
        }

        // In asynchronous mode this runs as soon as the thread starts, not when the lookup ends.
        LogUtil.end();
    }

    /**
     * Declared exceptions come from the facade call and reach executar, which sends them to erro;
     * the exceptions caught below are those raised inside the mapping loop.
     */
    private void _executar(String logradouro) throws HostPortClienteInvalidoException, PernambucanasFaultMessage, ExcecaoConversaoEntidade, IOException {
        LogUtil.begin();

        /*
         * Verifica se o formato do logradouro é válido
         */
        if (!StringUtil.isSequenciaValida(StringUtil.REGEX_LOGRADOURO, logradouro)) {
            // A street failing REGEX_LOGRADOURO is not an error: sucesso gets null and the web
            // service is never called.
            sucesso(null);

            return;
        }

        ListaEndereco listaEndereco = FachadaComunicacaoWS.getInstance().consultarEnderecoPorLogradouro(logradouro);
        // Holds one EnderecoExtensivel per returned Endereco, in service order; if the service
        // returns no addresses, sucesso gets an empty list, not null.
        List response = new LinkedList();

        try {
            for (int i = 0; i < listaEndereco.getEndereco().size(); i++) {
                Endereco endereco = (Endereco) listaEndereco.getEndereco().get(i);

                Municipio municipio = endereco.getMunicipio();
                // A missing municipio leaves both city name and code null instead of failing; the
                // country below follows the same rule.
                String nomeMunicipio = municipio != null ? endereco.getMunicipio().getNomMunicipio() : null;
                String codigoMunicipio = municipio != null ? endereco.getMunicipio().getCodMunicipio() : null;

                Pais pais = endereco.getPais();
                String nomePais = pais != null ? endereco.getPais().getNomPais() : null;

                LogUtil.log("Endereco", LogUtil.obj(endereco));
                LogUtil.log("Municipio", LogUtil.obj(municipio));
                LogUtil.log("Municipio", LogUtil.obj(pais));

                /*
                 * Usa a sigla do logradouro quando a UF não vem preenchida
                 */
                String ufSigla = endereco.getUf() != null ? endereco.getUf() : endereco.getSglLogradouro();

                /*
                 * Cria uma instância da classe EnderecoExtensivel
                 */
                EnderecoExtensivel enderecoExtensivel = new EnderecoExtensivel();
                enderecoExtensivel.setLogradouro(endereco.getTipoEndereco(), endereco.getEndereco());
                enderecoExtensivel.setCidade(nomeMunicipio);
                enderecoExtensivel.setCodigoMunicipio(codigoMunicipio);
                enderecoExtensivel.setBairro(endereco.getBairro());
                enderecoExtensivel.setCEP(endereco.getCep());
                // ufSigla is the UF, or the street abbreviation only when the UF is null; an empty
                // UF string is kept as it is.
                enderecoExtensivel.setUF(ufSigla);
                enderecoExtensivel.setPais(nomePais);

                /*
                 * Adiciona à resposta o endereço preenchido pelas informações retornadas pelo serviço
                 */
                response.add(enderecoExtensivel);
            }
        }
        catch (ExcecaoCEPLogradouroInvalido e) {
            LogUtil.log(e);
            erro(e);
        } catch (ExcecaoCEPCidadeInvalida e) {
            LogUtil.log(e);
            erro(e);
        } catch (ExcecaoCEPUFInvalido e) {
            LogUtil.log(e);
            erro(e);
        } catch (IllegalAccessException e) {
            LogUtil.log(e);
            erro(e);
        } catch (IllegalArgumentException e) {
            LogUtil.log(e);
            erro(e);
        } catch (InvocationTargetException e) {
            LogUtil.log(e);
            erro(e);
        }

        sucesso(response);

        LogUtil.end();
    }

    /**
     * Evento chamado ao final da consulta.
     *
     * @param endereco lista de endereços encontrados, ou null se o logradouro for inválido
     */
    protected abstract void sucesso(List endereco);

    /**
     * Evento chamado quando há um erro ao executar a operação.
     *
     * @param e exceção ocorrida
     */
    protected abstract void erro(Exception e);

    /**
     * Called outside any try, so a missing class becomes NoClassDefFoundError, an Error that
     * propagates to executar's caller instead of reaching erro.
     */
    static Class carregarClasse(String nomeClasse)
        {
            Class clazz;
            try {
                clazz = Class.forName(nomeClasse);
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            return clazz;
        }

}
