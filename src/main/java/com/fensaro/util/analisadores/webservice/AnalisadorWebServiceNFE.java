package com.fensaro.util.analisadores.webservice;

import com.cliente.altsa.nfe.IdentNFeTipo;
import com.fensaro.util.LogUtil;
import com.belrelia.model.bean.altsa.nfe.NotaFiscalEletronica;
import com.belrelia.service.FachadaComunicacaoWS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Queries NF-e documents with fixed version, document type, origin system and purpose values.
 */
public class AnalisadorWebServiceNFE {

    private static final String VERSAO = "3.10";
    private static final String TIPO_DOCUMENTO = "NFE";
    private static final String SISTEMA_ORIGEM = "EBS_200";
    private static final String FINALIDADE = "DESTINATARIO";

    /**
     * Exceptions from the service propagate to the caller; nfe may be whatever the facade returns,
     * including null.
     */
    public static NotaFiscalEletronica consultaNFe(String chaveNFe, IdentNFeTipo identNFe) throws Exception {
        NotaFiscalEletronica nfe = null;
        nfe = FachadaComunicacaoWS.getInstance().consultaNFe(chaveNFe, VERSAO, TIPO_DOCUMENTO, SISTEMA_ORIGEM,
                FINALIDADE, identNFe);
        LogUtil.log("NotaFiscalEletronica", LogUtil.obj(nfe));

        return nfe;
    }

    /**
     * Serve para transformar uma string em XMLGregorianCalendar, desde que a string esteja no formato 'yyyy-MM-dd'
     * 
     * @param dataString -
     *            String
     * @return XMLGregorianCalendar
     * @throws ParseException
     * @throws DatatypeConfigurationException
     */
    public static XMLGregorianCalendar stringToXMLGregorianCalendar(String dataString) throws ParseException,
            DatatypeConfigurationException {
        // Parses with the default time zone and a lenient SimpleDateFormat, so "2020-02-30" rolls
        // over to 2020-03-01. The result keeps the time and zone fields of the calendar, midnight
        // local time.
        XMLGregorianCalendar gcCriado = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = sdf.parse(dataString);

        // Cria o objeto de Gregorian Calendar
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();

        // Seta o Gregorian Calendar pra data gerada a partir da string
        gc.setTime(dt);

        // Faz a transformacao
        gcCriado = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);

        return gcCriado;
    }

}
